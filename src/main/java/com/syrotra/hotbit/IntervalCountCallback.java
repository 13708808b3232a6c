/*
 * Shows each count that the service sends through onLevel on IntervalCountActivity's text, and
 * finishes the activity once the count is zero or below.
 */
package com.syrotra.hotbit;

import com.syrotra.aidl.EmptyRemoteServiceCallback;

/**
 * Callback for {@link IntervalCountActivity}.
 */
class IntervalCountCallback extends EmptyRemoteServiceCallback {
    final IntervalCountActivity activity;

    IntervalCountCallback(IntervalCountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLevel(int count) {
        activity.countText.setText(String.valueOf(count));

        if (count <= 0) {
            activity.finish();
        }
    }
}
