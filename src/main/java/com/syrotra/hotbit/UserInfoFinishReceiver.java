/*
 * Finishes the UserInfoSetup screen on every broadcast it receives, without reading the intent.
 */
package com.syrotra.hotbit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class UserInfoFinishReceiver extends BroadcastReceiver {
    final UserInfoSetup setup;

    UserInfoFinishReceiver(UserInfoSetup userInfoSetup) {
        this.setup = userInfoSetup;
    }

    public void onReceive(Context context, Intent intent) {
        this.setup.finish();
    }
}
