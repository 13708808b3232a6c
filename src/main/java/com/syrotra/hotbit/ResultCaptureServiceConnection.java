/*
 * Fills ResultCaptureActivity from the bound service. It registers the activity's callback and
 * then copies the exercise record, the lap, GPS and heart-rate lists and each per-sample array
 * into the activity's fields. It sets hasDistance and hasHeartRate from those arrays, and
 * ResultCaptureHandler's 310 branch reads all of these fields. Disconnection is ignored.
 */
package com.syrotra.hotbit;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.syrotra.aidl.HotbitServiceStub;
import com.syrotra.service.ServiceMain;

/**
 * Service connection for {@link ResultCaptureActivity}.
 * 
 */
class ResultCaptureServiceConnection implements ServiceConnection {
    final ResultCaptureActivity activity;

    ResultCaptureServiceConnection(ResultCaptureActivity activity) {
        this.activity = activity;
    }

    /**
     * Copies the finished exercise out of the service, then posts 310 to draw it. Nothing is
     * loaded for a null binder; a RemoteException while loading closes the screen with no result.
     */
    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        if (service != null) {
            activity.service = HotbitServiceStub.asInterface(service);
            try {
                activity.service.registerCallback(activity.callback);

                // Reads start only after registration, so the callback is already in place while
                // data is pulled.
                activity.exerciseIndex = activity.service.getExcerciseListIndex();
                activity.exerciseData = activity.service.getExerciseData();
                activity.lapTimeList = activity.service.getLapTimeList();
                activity.gpsList = activity.service.getGpsList();
                activity.heartRateList = activity.service.getHeartRateList();

                // Read from a static field of ServiceMain in this process, not through the binder.
                activity.polylineOptionsList = ServiceMain.mPolylineOptionsList;

                // Any non-empty distance array counts, whatever its values.
                if (activity.service.getDistanceArr().length > 0) {
                    activity.hasDistance = true;
                } else {
                    activity.hasDistance = false;
                }
                
                // Heart rate counts only if at least one sample is non-zero
                if (activity.service.getHeartRateArr().length > 0) {
                    // Starts false and becomes true at a non-zero sample, so [0, 0, 72] gives true
                    // and [0, 0] gives false.
                    activity.hasHeartRate = false;
                    int[] hearts = activity.service.getHeartRateArr();
                    for (int i = 0; i < activity.service.getHeartRateArr().length; i++) {
                        if (hearts[i] != 0) {
                            activity.hasHeartRate = true;
                        }
                    }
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

                // With fewer than 1000 polyline entries, any 311 already queued is dropped, so
                // that dialog never shows. With 1000 or more it stays queued. The 311 that the 310
                // branch posts later is not affected.
                if (activity.polylineOptionsList.size() < 1000) {
                    activity.handler.removeMessages(311);
                }

                // Sent after every field above is set, so the 310 branch sees complete data.
                activity.handler.sendEmptyMessage(310);

            } catch (RemoteException e) {
                e.printStackTrace();
                activity.finish();
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName className) {
    }
}
