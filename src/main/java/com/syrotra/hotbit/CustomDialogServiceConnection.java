/*
 * Connects CustomDialog to the Hotbit service. On connection it wraps the binder in the service
 * interface, stores it on the dialog and registers the dialog's callback with it. Disconnects are
 * ignored.
 */
package com.syrotra.hotbit;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.syrotra.aidl.HotbitServiceStub;

final class CustomDialogServiceConnection implements ServiceConnection {
    final CustomDialog dialog;

    CustomDialogServiceConnection(CustomDialog customDialog) {
        this.dialog = customDialog;
    }

    public void onServiceConnected(ComponentName name, IBinder binder) {
        // A null binder leaves the dialog's service field as it was and registers nothing.
        if (binder != null) {
            this.dialog.service = HotbitServiceStub.asInterface(binder);

            try {
                this.dialog.service.registerCallback(this.dialog.serviceCallback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

    }

    public void onServiceDisconnected(ComponentName name) {
    }
}
