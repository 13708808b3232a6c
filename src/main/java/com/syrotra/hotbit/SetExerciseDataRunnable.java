package com.syrotra.hotbit;

/**
 * Carries the exercise data (JSON) from onName so the page adapter receives it on the UI thread.
 */
class SetExerciseDataRunnable implements Runnable {

  final ExerciseCallback callback;
  private final String data;
  
  SetExerciseDataRunnable(ExerciseCallback callback, String data) {
    this.callback = callback;
    this.data = data;
  }

  public void run() {
    callback.exercise.pageAdapter.setExerciseData(data);
  }
  
}
