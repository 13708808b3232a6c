/*
 * Wraps the bound binder as IntervalList's service and registers IntervalList's callback with it.
 * A null binder leaves service unset, and a failed registration is only printed. Disconnection
 * changes nothing, so service keeps the last connected proxy.
 */
package com.syrotra.hotbit;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.syrotra.aidl.HotbitServiceStub;

/**
 * Service connection for {@link IntervalList}.
 */
class IntervalListServiceConnection implements ServiceConnection {
    final IntervalList intervalList;

    IntervalListServiceConnection(IntervalList intervalList) {
        this.intervalList = intervalList;
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        if (service != null) {
            intervalList.service = HotbitServiceStub.asInterface(service);
            try {
                intervalList.service.registerCallback(intervalList.callback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName className) {
    }
}
