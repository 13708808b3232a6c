/*
 * Receives remote service events and turns them into updates on the Exercise screen. Map fixes and
 * path points go to the page adapter, status codes set the action bar title, buttons and drawer
 * menu, and icon and data changes are posted to the UI thread through small Runnables. Every
 * handler works on fields held by the Exercise activity. pageAdapter, exerciseService and the
 * buttons are used without null checks, so they must be set before the service starts calling.
 */
package com.syrotra.hotbit;

import android.content.Intent;
import android.os.RemoteException;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.syrotra.aidl.EmptyRemoteServiceCallback;
import com.syrotra.util.AppUtils;
import com.syrotra.util.Logger;

class ExerciseCallback extends EmptyRemoteServiceCallback {

  final Exercise exercise;
  
  ExerciseCallback(Exercise exercise) {
    this.exercise = exercise;
  }
  
  @Override
  public void onCoordinates(double latitude, double longitude) throws RemoteException {
    LatLng coordinate = new LatLng(latitude, longitude);
    
    // The camera follows a fix only when the network source is selected and the service reports it
    // is finding a location, but the marker is added and location restarted for every fix.
    if(exercise.isNetworkSelected() && exercise.exerciseService.isFindLocation())
      exercise.pageAdapter.moveCamera(coordinate);
    exercise.pageAdapter.addMarker(coordinate);
    exercise.pageAdapter.reStartlocation();
  }
  
  @Override
  public void onLocationUpdate(double latitude, double longitude, int time) {
    // Called straight on the calling thread, unlike onProgress, which posts its work to the UI
    // thread.
    exercise.pageAdapter.onDrawGoogleMap(latitude, longitude, time);
  }

  @Override
  public void onProgress(final int status) {
    Logger.log("exerciseStatusChangedCallback = " + status);
    // A remote callback may come on a binder thread: the views change on the UI thread.
    exercise.runOnUiThread(new Runnable() {
      public void run() {
        exercise.invalidateOptionsMenu();
        boolean lastSaved = AppUtils.isLastRecordSaved(exercise);

        // Status codes: 0 ready, 1 exercising, 2 paused, 3 opens the result screen; any other
        // value only refreshes the options menu and reads the saved flag.
        switch(status) {
          case 0:
            exercise.actionBar.setTitle(R.string.exercise_ready);
            exercise.updateButtons(lastSaved, true);
            exercise.pauseStartButton.setVisibility(View.GONE);
            exercise.endButton.setVisibility(View.GONE);
            exercise.pageAdapter.setReadyText();
            exercise.pageAdapter.finishCoaching();
            break;

          case 1:
            exercise.actionBar.setTitle(R.string.exercise_doing);
            exercise.updateButtons(lastSaved, false);
            exercise.pauseStartButton.setText(R.string.rest);
            exercise.pauseStartButton.setVisibility(View.VISIBLE);
            exercise.endButton.setVisibility(View.VISIBLE);
        
            // 실제 운동 시작  ( 연습과 다름 )
            exercise.menuDrawerAdapter.setDrawerMenuList(true);
            exercise.drawerLayout.closeDrawer(exercise.menuDrawer);
            break;

          case 2:
            exercise.actionBar.setTitle(R.string.exercise_pause);
            exercise.updateButtons(lastSaved, false);
            exercise.pauseStartButton.setText(R.string.start);
            exercise.pauseStartButton.setVisibility(View.VISIBLE);
            exercise.endButton.setVisibility(View.VISIBLE);
            break;

          case 3:
            Intent resultIntent = new Intent(exercise, ResultExercise.class);
            exercise.startActivity(resultIntent);
            // Once the result screen is launched, the drawer returns to its list for when no
            // exercise runs.
            exercise.menuDrawerAdapter.setDrawerMenuList(false);        
            break;
        }
      }
    });
  }
  
  @Override
  public void onEnabled(boolean enabledGPS) {
    // The icon is left as it is while the GPS menu item is null; unlike onVisible, this runs on
    // the calling thread.
    if(exercise.gpsMenuItem != null)
      if(enabledGPS)
        exercise.gpsMenuItem.setIcon(R.drawable.btn_gps_on);
      else
        exercise.gpsMenuItem.setIcon(R.drawable.btn_gps_off);
  }
  
  @Override
  public void onVisible(boolean visible){ 
    exercise.runOnUiThread(new HeartIconRunnable(this, visible));
  }
  
  @Override
  public void onName(String data) {
    exercise.runOnUiThread(new SetExerciseDataRunnable(this, data));
  }
  
  @Override
  public void onReset() {
    // A programme loaded into the service: the pages follow, and the interval page shows it.
    exercise.pageAdapter.optionMenuChange();
    exercise.pageAdapter.setIntervalData(exercise.intervalItemId);
  }
  
  @Override
  public void onError() { 
    // Reloads interval data with the programme id read from preferences when the service connected.
    exercise.pageAdapter.setIntervalData(exercise.intervalItemId);
  } 
  
}
