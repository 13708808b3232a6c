/*
 * Connects ExerciseList to the service. On connection it wraps the binder as the list's service
 * field and registers the list's callback, so ExerciseListCallback gets results only after this
 * runs.
 */
package com.syrotra.hotbit;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.syrotra.aidl.HotbitServiceStub;

/**
 * Service connection for {@link ExerciseList}.
 */
class ExerciseListServiceConnection implements ServiceConnection {
    final ExerciseList exerciseList;

    ExerciseListServiceConnection(ExerciseList exerciseList) {
        this.exerciseList = exerciseList;
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        // A null binder leaves service unset and registers no callback.
        if (service != null) {
            exerciseList.service = HotbitServiceStub.asInterface(service);
            try {
                exerciseList.service.registerCallback(exerciseList.callback);
            } catch (RemoteException e) {
                // A failed registration is only logged; service stays set but no callback is
                // registered.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName className) {
    }
}
