package com.syrotra.hotbit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Broadcast receiver for finish activity.
 * 
 */
class ResultExerciseFinishReceiver extends BroadcastReceiver {
    final ResultExercise activity;

    ResultExerciseFinishReceiver(ResultExercise activity) {
        this.activity = activity;
    }

    /**
     * Any broadcast this receiver gets closes the result screen. The intent is not read.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        activity.finish();
    }
}
