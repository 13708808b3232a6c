/*
 * Stores the Hotbit service interface on the setup screen once the service binds. Unlike the
 * dialog's connection, it registers no callback, and a disconnect changes nothing.
 */
package com.syrotra.hotbit;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.syrotra.aidl.HotbitServiceStub;

final class UserInfoServiceConnection implements ServiceConnection {
    final UserInfoSetup setup;

    UserInfoServiceConnection(UserInfoSetup userInfoSetup) {
        this.setup = userInfoSetup;
    }

    public void onServiceConnected(ComponentName name, IBinder binder) {
        // A null binder leaves the service field as it was.
        if (binder != null) {
            this.setup.service = HotbitServiceStub.asInterface(binder);
        }

    }

    public void onServiceDisconnected(ComponentName name) {
    }
}
