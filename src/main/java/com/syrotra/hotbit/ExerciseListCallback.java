/*
 * Service callback for ExerciseList that reacts only to onError, opening ResultExercise; every
 * other callback is left as EmptyRemoteServiceCallback has it.
 */
package com.syrotra.hotbit;

import android.content.Intent;

import com.syrotra.aidl.EmptyRemoteServiceCallback;

/**
 * Callback for {@link ExerciseList}.
 */
class ExerciseListCallback extends EmptyRemoteServiceCallback {
    final ExerciseList exerciseList;

    ExerciseListCallback(ExerciseList exerciseList) {
        this.exerciseList = exerciseList;
    }

    /**
     * The service's result thread (RemoteService.makeResult) reports with onError once the
     * tapped exercise's result is made, which ResultExercise then reads.
     */
    @Override
    public void onError() {
        exerciseList.startActivity(new Intent(exerciseList, ResultExercise.class));
    }
}
