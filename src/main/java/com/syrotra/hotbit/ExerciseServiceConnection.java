/*
 * Binds the Exercise screen to the remote exercise service and brings the screen in line with the
 * service's state once connected. It stores the service proxy on the activity, loads the saved
 * interval programme, registers the callback and then replays the current status through it. That
 * way a screen recreated during an exercise shows the running state. A RemoteException at any step
 * skips all the steps after it and is only printed.
 */
package com.syrotra.hotbit;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.IBinder;
import android.os.RemoteException;

import com.syrotra.adapter.HotbitDBAdapter;
import com.syrotra.aidl.HotbitServiceStub;
import com.syrotra.util.AppUtils;

class ExerciseServiceConnection implements ServiceConnection {

  final Exercise exercise;
  
  ExerciseServiceConnection(Exercise exercise) {
    this.exercise = exercise;
  }
  
  public void onServiceConnected(ComponentName name, IBinder service) {
    if (service != null) {
      exercise.exerciseService = HotbitServiceStub.asInterface(service);
      try {
        if (exercise.location == null)
          exercise.refreshWeather();
        
        SharedPreferences pref = exercise.getSharedPreferences("Hotbit", Context.MODE_PRIVATE);
        // Falls back to programme id 1 when no id was saved.
        exercise.intervalItemId = pref.getLong("intervalItemid", 1l);
        // The kept interval programme is loaded while no exercise runs.
        if (exercise.exerciseService.getCurrentStatus() == 0)
          exercise.exerciseService.setIntervalData(exercise.intervalItemId);
        
        int exerciseKind = exercise.getExerciseKind();
        // Kinds below 5 turn coach mode on; 5 and above turn it off.
        if(exerciseKind < 5)
          exercise.coachMode = true;
        else
          exercise.coachMode = false;
        
        // Registered before onProgress is called by hand below, so later status changes from the
        // service reach the same handler.
        exercise.exerciseService.registerCallback(exercise.serviceCallback);
        exercise.exerciseService.removePopUpWindow();
            
        exercise.pageAdapter.setService(exercise.exerciseService);
        // Replays the current status so that the title, buttons and drawer reflect it without
        // waiting for the next change.
        exercise.serviceCallback.onProgress(exercise.exerciseService.getCurrentStatus());
        exercise.pageAdapter.setExerciseMark();  
        exercise.pageAdapter.setExerciseText();
        exercise.pageAdapter.optionMenuChange();
        // The interval page takes the service's programme, also when the screen is made again
        // while an exercise runs (its ticks divide by the programme's total time).
        exercise.pageAdapter.setIntervalData(exercise.intervalItemId);
        
        if(exercise.gpsMenuItem != null)
          if(AppUtils.isGpsEnabled(exercise))
            exercise.gpsMenuItem.setIcon(R.drawable.btn_gps_on);
          else
            exercise.gpsMenuItem.setIcon(R.drawable.btn_gps_off);

        if(exercise.antMenuItem != null)
          if(exercise.exerciseService.isConnectedDevice())
            exercise.antMenuItem.setIcon(R.drawable.btn_heartbeat_on);
          else
            exercise.antMenuItem.setIcon(R.drawable.btn_heartbeat_off);

        exercise.pageAdapter.findLocation(exercise.exerciseService.isFindLocation());
        
        int status = exercise.exerciseService.getCurrentStatus();
        // For 1 (exercising) or 2 (paused), the path is read from the database by the service's
        // current record index.
        if(status == 1 || status == 2){
          // 네비게이션 드로어 블럭 설정
          HotbitDBAdapter adapter = HotbitDBAdapter.getInstance(exercise);
          Cursor gpsCursor = adapter.getGPS_DBList(exercise.exerciseService.getExcerciseListIndex());
          
          // 마지막 저장된 경로 표시 해주는 루틴 
          exercise.pageAdapter.drawLastMapLine(gpsCursor);
          exercise.menuDrawerAdapter.setDrawerMenuList(true);
        }
        else
          exercise.menuDrawerAdapter.setDrawerMenuList(false);
        
      } catch (RemoteException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Nothing is cleared on disconnect; exerciseService keeps the last proxy.
   */
  public void onServiceDisconnected(ComponentName name) {}
  
}
