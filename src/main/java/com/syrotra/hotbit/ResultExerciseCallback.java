package com.syrotra.hotbit;

import com.syrotra.aidl.EmptyRemoteServiceCallback;

/**
 * Callback for {@link ResultExercise}.
 * 
 */
class ResultExerciseCallback extends EmptyRemoteServiceCallback {
    /**
     * Registered with the service for ResultExercise. It overrides no events, so all of them use
     * EmptyRemoteServiceCallback's handling.
     */
    final ResultExercise activity;

    ResultExerciseCallback(ResultExercise activity) {
        this.activity = activity;
    }
}
