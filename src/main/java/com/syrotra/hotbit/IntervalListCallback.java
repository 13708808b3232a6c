/*
 * Registered with the service for IntervalList. It overrides nothing, so every event uses
 * EmptyRemoteServiceCallback's handling.
 */
package com.syrotra.hotbit;

import com.syrotra.aidl.EmptyRemoteServiceCallback;

/**
 * Callback for {@link IntervalList}.
 */
class IntervalListCallback extends EmptyRemoteServiceCallback {
    final IntervalList intervalList;

    IntervalListCallback(IntervalList intervalList) {
        this.intervalList = intervalList;
    }
}
