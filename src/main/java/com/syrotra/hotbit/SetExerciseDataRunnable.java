package com.syrotra.hotbit;

/**
 * Carries a name from onName so the page adapter receives it on the UI thread.
 */
class SetExerciseDataRunnable implements Runnable {

  final ServiceCallbackHandler callback;
  private final String data;
  
  SetExerciseDataRunnable(ServiceCallbackHandler callback, String data) {
    this.callback = callback;
    this.data = data;
  }

  public void run() {
    callback.exercise.pageAdapter.setExerciseData(data);
  }
  
}
