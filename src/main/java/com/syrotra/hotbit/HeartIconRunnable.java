/*
 * Posted to the UI thread by ExerciseCallback.onVisible, it switches the heart-rate menu icon on
 * or off, and does nothing while that menu item is null.
 */
package com.syrotra.hotbit;

class HeartIconRunnable implements Runnable {

  final ExerciseCallback callback;
  private final boolean heartOn;
  
  HeartIconRunnable(ExerciseCallback callback, boolean heartOn) {
    this.callback = callback;
    this.heartOn = heartOn;
  }
  
  public void run() {
    if(callback.exercise.antMenuItem != null)
      if(heartOn)
        callback.exercise.antMenuItem.setIcon(R.drawable.btn_heartbeat_on);
      else
        callback.exercise.antMenuItem.setIcon(R.drawable.btn_heartbeat_off);     
  }
  
}
