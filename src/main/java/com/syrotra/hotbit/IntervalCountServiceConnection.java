/*
 * On connect, wraps the binder, registers IntervalCountActivity's callback and only then starts
 * the interval count, so onLevel updates sent after the start have a callback to reach. A failed
 * remote call is only printed, and disconnection is ignored.
 */
package com.syrotra.hotbit;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.syrotra.aidl.HotbitServiceStub;

/**
 * Service connection for {@link IntervalCountActivity}.
 * 
 */
class IntervalCountServiceConnection implements ServiceConnection {
    final IntervalCountActivity activity;

    IntervalCountServiceConnection(IntervalCountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        if (service != null) {
            // Stored on the activity for StopClickListener and unbindCountService. It stays null
            // if the binder is null.
            activity.service = HotbitServiceStub.asInterface(service);
            try {
                activity.service.registerCallback(activity.callback);

                activity.service.startIntervalCount();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName className) {
    }
}
