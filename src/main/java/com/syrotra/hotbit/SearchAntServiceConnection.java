/*
 * On connect, wraps the binder as SearchAntDevice's deviceService and registers its
 * deviceCallback. It fills the registered list with the device the service reports, if any, and
 * then attaches the adapter to registeredListView. A RemoteException stops the remaining steps and
 * is only printed. Disconnection is ignored.
 */
package com.syrotra.hotbit;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.syrotra.adapter.RegisteredAntAdapter;
import com.syrotra.aidl.HotbitServiceStub;

/**
 * Service connection for {@link SearchAntDevice}.
 * 
 */
class SearchAntServiceConnection implements ServiceConnection {
    final SearchAntDevice activity;

    SearchAntServiceConnection(SearchAntDevice activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        if (service != null) {
            activity.deviceService = HotbitServiceStub.asInterface(service);
            try {
                activity.deviceService.registerCallback(activity.deviceCallback);
                // The adapter is kept across reconnects and emptied, so each connection lists the
                // registered device once.
                if (activity.registeredAdapter == null) {
                    // The new adapter is given this proxy. After a reconnect the existing adapter
                    // keeps the proxy it was built with.
                    activity.registeredAdapter = new RegisteredAntAdapter(activity, activity.deviceService);
                } else {
                    activity.registeredAdapter.clearList();
                }

                String registeredDevice = activity.deviceService.getRegisterHRDevice();
                // On null nothing is added and the list stays empty.
                if (registeredDevice != null) {
                    activity.registeredAdapter.add(registeredDevice);
                }
                activity.registeredListView.setAdapter(activity.registeredAdapter);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName className) {
    }
}
