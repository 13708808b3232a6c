/*
 * Fills ResultExercise from the bound service and starts its page build. It registers the
 * activity's callback and copies the exercise record, the lists and the per-sample arrays into the
 * activity's fields. It sets hasDistance and hasHeartRate and sends 310 to ResultExerciseHandler.
 * Disconnection is ignored, so the loaded fields stay as they were.
 */
package com.syrotra.hotbit;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.syrotra.aidl.HotbitServiceStub;
import com.syrotra.service.ServiceMain;

/**
 * Service connection for {@link ResultExercise}.
 * 
 */
class ResultExerciseServiceConnection implements ServiceConnection {
    final ResultExercise activity;

    ResultExerciseServiceConnection(ResultExercise activity) {
        this.activity = activity;
    }

    /**
     * Loads the same data as ResultCaptureServiceConnection, then posts 310 to build the pager. A
     * RemoteException or NullPointerException while loading drops the pending progress dialog and
     * closes the screen.
     */
    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        if (service != null) {
            activity.service = HotbitServiceStub.asInterface(service);
            try {
                activity.service.registerCallback(activity.callback);
                activity.exerciseIndex = activity.service.getExcerciseListIndex();
                activity.exerciseData = activity.service.getExerciseData();
                activity.lapTimeList = activity.service.getLapTimeList();
                activity.gpsList = activity.service.getGpsList();
                activity.heartRateList = activity.service.getHeartRateList();

                // Taken directly from ServiceMain's static field, not through the binder. If it is
                // null, size() below throws the NullPointerException caught at the end.
                activity.polylineOptionsList = ServiceMain.mPolylineOptionsList;
                if (activity.service.getDistanceArr().length > 0) {
                    activity.hasDistance = true;
                } else {
                    activity.hasDistance = false;
                }

                // Any non-empty array counts, even one of all zeros: [0, 0] gives true here, while
                // ResultCaptureServiceConnection gives false.
                if (activity.service.getHeartRateArr().length > 0) {
                    activity.hasHeartRate = true;
                } else {
                    activity.hasHeartRate = false;
                }
                activity.distanceArr = activity.service.getDistanceArr();
                activity.speedArr = activity.service.getSpeedArr();
                activity.calorieArr = activity.service.getCalroieArr();
                activity.levelArr = activity.service.getLevelArr();
                activity.vo2Arr = activity.service.getVO2Arr();
                activity.epocArr = activity.service.getEpocArr();
                activity.altitudeArr = activity.service.getAltitudeArr();
                activity.heartRateArr = activity.service.getHeartRateArr();
                // With fewer than 1000 polyline entries, any 311 already queued is dropped and its
                // dialog never shows. With 1000 or more it stays queued.
                if (activity.polylineOptionsList.size() < 1000) {
                    activity.handler.removeMessages(311);
                }
                // Sent after every field is set, so ResultExerciseHandler builds the pager from
                // complete data.
                activity.handler.sendEmptyMessage(
                        310);
            } catch (RemoteException e) {
                e.printStackTrace();
                activity.handler.removeMessages(311);
                activity.finish();
            } catch (NullPointerException e) {
                e.printStackTrace();
                activity.handler.removeMessages(311);
                activity.finish();
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName className) {
    }
}
