/*
 * Stores the service's onActive flag on Hotbit and dismisses a showing progress dialog, then sends
 * message 0, whose handling in HotbitHandler reads that flag.
 */
package com.syrotra.hotbit;

import com.syrotra.aidl.EmptyRemoteServiceCallback;

/**
 * Callback for {@link Hotbit}.
 * 
 */
class HotbitCallback extends EmptyRemoteServiceCallback {
    final Hotbit hotbit;

    HotbitCallback(Hotbit activity) {
        hotbit = activity;
    }

    @Override
    public void onActive(boolean active) {
        hotbit.active = active;

        if (hotbit.progressDialog.isShowing()) {
            hotbit.progressDialog.dismiss();
        }
        hotbit.handler.sendEmptyMessage(0);
    }
}
