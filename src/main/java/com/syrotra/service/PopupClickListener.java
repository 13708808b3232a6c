/*
 * Dispatches clicks on the floating popup by view id. Value tiles first stop a running distance,
 * calorie or time animation, and otherwise open the popup menu. The start and stop buttons drive
 * the exercise through mBinder and swap the start button's graphic. The other buttons close the
 * popups, stop the service or open an activity through a one-shot PendingIntent.
 */
package com.syrotra.service;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.RemoteException;
import android.view.View;

import com.syrotra.hotbit.R;
import com.syrotra.util.Logger;

/**
 * <b>ポップアップクリック時の処理</b>
 * 
 */
class PopupClickListener implements View.OnClickListener {
    final ServiceMain service;
    PopupClickListener(ServiceMain service){
		this.service = service;
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.popup_layout:
			service.showPopupMenu();
			break;
		case R.id.popup_1:
			// The item code shown in the first tile decides the action: 3 checks
			// mDistanceAnimation and 4 checks mCalorieAnimation. A tap that clears a flag does not
			// also open the menu.
			switch(service.mPopupList.get(0)) {
			case 3:
				if(service.mDistanceAnimation) {
					//アニメーション停止
					service.mDistanceAnimation = false;
					break;
				}
				service.showPopupMenu();
				break;
			case 4:
				if(service.mCalorieAnimation) {
					service.mCalorieAnimation = false;
					break;
				}
				service.showPopupMenu();
				break;
			default:
				service.showPopupMenu();
				break;
			}
			break;
		case R.id.popup_2:
			// This follows the same rule as popup_1, using the second tile's item code.
			switch(service.mPopupList.get(1)) {
			case 3:
				if(service.mDistanceAnimation) {
					//アニメーション停止
					service.mDistanceAnimation = false;
					break;
				}
				service.showPopupMenu();
				break;
			case 4:
				if(service.mCalorieAnimation) {
					service.mCalorieAnimation = false;
					break;
				}
				service.showPopupMenu();
				break;
			default:
				service.showPopupMenu();
				break;
			}
			break;
		case R.id.popup_duration:
			if(service.mTimeAnimation) {
				service.mTimeAnimation = false;
				break;
			}
			else {
				service.showPopupMenu();
				break;
			}
		case R.id.popup_exercise_start_down:
			try {
				// Status 0 resets any coaching course before starting. Statuses 1 and 2 both call
				// pauseExercise but set opposite graphics, and any other status does nothing.
				if(service.mCurrentExerciseStatus== 0) {
					if(service.mCoachingCourse!=null){
						service.mCoachingCourse.reset();
					}
					service.mBinder.startExercise();
					service.mPopupExerciseStart.setBackgroundResource(R.drawable.popup_pause_selector);
				}
				else if(service.mCurrentExerciseStatus== 1) {
					service.mBinder.pauseExercise();
					service.mPopupExerciseStart.setBackgroundResource(R.drawable.popup_start_selector);
				}
				else if(service.mCurrentExerciseStatus== 2) {
					service.mBinder.pauseExercise();
					service.mPopupExerciseStart.setBackgroundResource(R.drawable.popup_pause_selector);
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			break;
		case R.id.popup_exercise_stop_down:
			try {
				service.mBinder.stopExercise();
				service.mPopupExerciseStart.setBackgroundResource(R.drawable.popup_start_selector);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			break;
		case R.id.popup_setting_down:
			// Popups are removed before getStartActivity(2) is sent.
			service.removeAllPopupWindow();
			try {
				PendingIntent.getActivity(service, 0, service.getStartActivity(2), PendingIntent.FLAG_ONE_SHOT).send();
			} catch (PendingIntent.CanceledException e) {
				e.printStackTrace();
			}
			break;
		case R.id.popup_remove:
			service.removeAllPopupWindow();
			// The service is stopped only while the status is 0. Otherwise only the popups
			// disappear.
			if(service.mCurrentExerciseStatus== 0){
				service.stopService(new Intent("com.syrotra.hotbit.startservice"));
				Logger.log("Exercise service stop");
			}
			break;
		case R.id.change_app_mode:
			try {
				// Unlike the settings button, this leaves the popups on screen.
				PendingIntent.getActivity(service, 0, service.getStartActivity(1), PendingIntent.FLAG_ONE_SHOT).send();
			} catch (PendingIntent.CanceledException e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}
}
