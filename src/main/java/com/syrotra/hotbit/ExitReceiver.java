/*
 * Broadcast receiver that finishes the Exercise activity on any intent it gets, without reading
 * its action or extras.
 */
package com.syrotra.hotbit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ExitReceiver extends BroadcastReceiver {

  final Exercise exercise;
  
  ExitReceiver(Exercise exercise) {
    this.exercise = exercise;
  }
  
  @Override
  public void onReceive(Context context, Intent intent) {
    exercise.finish(); 
  }
 
}
