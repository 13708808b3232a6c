/*
 * Finishes the SearchAntDevice activity on every broadcast it receives, without reading the
 * intent.
 */
package com.syrotra.hotbit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class SearchDeviceFinishReceiver extends BroadcastReceiver {
    final SearchAntDevice activity;

    SearchDeviceFinishReceiver(SearchAntDevice activity) {
        this.activity = activity;
    }

    public void onReceive(Context context, Intent intent) {
        this.activity.finish();
    }
}
