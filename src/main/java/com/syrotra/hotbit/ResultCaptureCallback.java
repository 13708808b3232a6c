/*
 * Registered with the service for ResultCaptureActivity. It overrides no events of
 * EmptyRemoteServiceCallback.
 */
package com.syrotra.hotbit;

import com.syrotra.aidl.EmptyRemoteServiceCallback;

class ResultCaptureCallback extends EmptyRemoteServiceCallback {
    final ResultCaptureActivity activity;

    ResultCaptureCallback(ResultCaptureActivity activity) {
        this.activity = activity;
    }
}
