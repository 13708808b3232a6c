package com.syrotra.hotbit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Broadcast receiver for finish activity.
 * 
 */
class ResultExerciseFinishReceiver extends BroadcastReceiver {
    final ResultExercise exercise;

    ResultExerciseFinishReceiver(ResultExercise exercise) {
        this.exercise = exercise;
    }

    /**
     * Any broadcast this receiver gets closes the exercise screen. The intent is not read.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        exercise.finish();
    }
}
