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
    final SearchAntDevice device;

    SearchAntServiceConnection(SearchAntDevice device) {
        this.device = device;
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        if (service != null) {
            device.deviceService = HotbitServiceStub.asInterface(service);
            try {
                device.deviceService.registerCallback(device.deviceCallback);
                // The adapter is kept across reconnects and emptied, so each connection lists the
                // registered device once.
                if (device.registeredAdapter == null) {
                    device.registeredAdapter = new RegisteredAntAdapter(device, device.deviceService);
                } else {
                    device.registeredAdapter.clearList();
                }

                String regiStr = device.deviceService.getRegisterHRDevice();
                // null means no device is registered. The adapter is attached either way.
                if (regiStr != null) {
                    device.registeredAdapter.add(regiStr);
                }
                device.registeredListView.setAdapter(device.registeredAdapter);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName className) {
    }
}
