/*
 * Closes ExerciseList when any broadcast it is registered for arrives; neither the intent's action
 * nor its extras are looked at.
 */
package com.syrotra.hotbit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Broadcast receiver for finish activity.
 */
class ExerciseListFinishReceiver extends BroadcastReceiver {
    final ExerciseList exerciseList;

    ExerciseListFinishReceiver(ExerciseList exerciseList) {
        this.exerciseList = exerciseList;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        exerciseList.finish();
    }
}
