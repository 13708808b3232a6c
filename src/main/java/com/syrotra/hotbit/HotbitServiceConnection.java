/*
 * Connects Hotbit to the bound service. On connect it wraps the binder, registers Hotbit's
 * callback and then asks the service to remove its popup window. The bound flag follows the
 * connect and disconnect events.
 */
package com.syrotra.hotbit;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.syrotra.aidl.HotbitServiceStub;

/**
 * Service connection for {@link Hotbit}.
 * 
 */
class HotbitServiceConnection implements ServiceConnection {
    final Hotbit hotbit;

    HotbitServiceConnection(Hotbit activity) {
        hotbit = activity;
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        if (service != null) {
            hotbit.service = HotbitServiceStub.asInterface(service);

            try {
                hotbit.service.registerCallback(hotbit.callback);
                hotbit.service.removePopUpWindow();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        // Set even when the binder was null or a remote call failed, so bound only means the
        // connection was reported.
        hotbit.bound = true;
    }

    @Override
    public void onServiceDisconnected(ComponentName className) {
        hotbit.bound = false;
    }
}
