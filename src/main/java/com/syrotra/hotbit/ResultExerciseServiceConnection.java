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
    final ResultExercise exercise;

    ResultExerciseServiceConnection(ResultExercise exercise) {
        this.exercise = exercise;
    }

    /**
     * Loads the same data as ResultCaptureServiceConnection, then posts 310 to build the pager. A
     * RemoteException or NullPointerException while loading drops the pending progress dialog and
     * closes the screen.
     */
    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        if (service != null) {
            exercise.service = HotbitServiceStub.asInterface(service);
            try {
                exercise.service.registerCallback(exercise.callback);
                exercise.exerciseIndex = exercise.service.getExcerciseListIndex();
                exercise.exerciseData = exercise.service.getExerciseData();
                exercise.lapTimeList = exercise.service.getLapTimeList();
                exercise.gpsList = exercise.service.getGpsList();
                exercise.heartRateList = exercise.service.getHeartRateList();

                // A static field read directly, not through the binder, so this is the list held
                // in this process's memory.
                exercise.polylineOptionsList = ServiceMain.mPolylineOptionsList;
                if (exercise.service.getDistanceArr().length > 0) {
                    exercise.hasDistance = true;
                } else {
                    exercise.hasDistance = false;
                }

                // Unlike ResultCaptureServiceConnection, any non-empty array counts, so [0, 0]
                // gives true here.
                if (exercise.service.getHeartRateArr().length > 0) {
                    exercise.hasHeartRate = true;
                } else {
                    exercise.hasHeartRate = false;
                }
                exercise.distanceArr = exercise.service.getDistanceArr();
                exercise.speedArr = exercise.service.getSpeedArr();
                exercise.calorieArr = exercise.service.getCalroieArr();
                exercise.levelArr = exercise.service.getLevelArr();
                exercise.vo2Arr = exercise.service.getVO2Arr();
                exercise.epocArr = exercise.service.getEpocArr();
                exercise.altitudeArr = exercise.service.getAltitudeArr();
                exercise.heartRateArr = exercise.service.getHeartRateArr();
                // With fewer than 1000 path points, any pending 311 (show progress dialog) is
                // dropped.
                if (exercise.polylineOptionsList.size() < 1000) {
                    exercise.handler.removeMessages(311);
                }
                exercise.handler.sendEmptyMessage(
                        310);
            } catch (RemoteException e) {
                e.printStackTrace();
                exercise.handler.removeMessages(311);
                exercise.finish();
            } catch (NullPointerException e) {
                e.printStackTrace();
                exercise.handler.removeMessages(311);
                exercise.finish();
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName className) {
    }
}
