/*
 * Applies a finished weather fetch. It reads the temperature and condition left on the Exercise
 * activity, writes them into one text view, stops the blink and clears weatherRefreshing.
 */
package com.syrotra.hotbit;

import android.view.animation.Animation;

/**
 * Posted by WeatherRefreshThread to the weather view: shows the fetched temperature and
 * condition there, stops the blink and ends the refresh.
 */
class WeatherUpdateTask implements Runnable {

  final WeatherRefreshThread thread;
  private final Animation blinkAnimation;

  WeatherUpdateTask(WeatherRefreshThread thread, Animation blinkAnimation) {
    this.thread = thread;
    this.blinkAnimation = blinkAnimation;
  }

  public void run() {
    Exercise exercise = thread.exercise;
    // Shown as the temperature, a space, then the condition.
    exercise.weatherTemperature.setText(exercise.temperature + " " + exercise.weatherCondition);
    blinkAnimation.cancel();
    exercise.weatherRefreshing = false;
  }

}
