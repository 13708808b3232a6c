/*
 * Ends an exercise on a background thread. It resets interval state, stops timing, releases the
 * wake lock and adds calories for a final partial minute. If any seconds were counted, it saves an
 * ExerciseData record for row idx. It then closes the GPS pause, rebuilds result data, starts the
 * upload, posts handler messages and stores idx and the kind in preferences.
 */
package com.syrotra.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;

import com.syrotra.aidl.ExerciseData;
import com.syrotra.util.AppUtils;
import com.syrotra.util.Uploader;

import java.util.Iterator;

class StopExerciseThread extends Thread {
	final ServiceMain service;

	StopExerciseThread(ServiceMain service) {
		super();
		this.service = service;
	}

	@Override
	public void run() {
		// Restores the interval defaults, so a later interval session starts at a count of 5 on
		// the first item.
		this.service.mIntervalCount = 5;
		this.service.mIntervalIndex = 0;
		this.service.mIntervalTimeTotal = 0;
		this.service.mIntervalItemTitleState = true;
		this.service.mMoreSpeakTime = -1;
		this.service.stopTime();
		if (this.service.mWakeLock.isHeld()) {
			this.service.mWakeLock.release();
		}

		// A trailing partial minute of 30 seconds or more still adds its calories.
		if (this.service.mTotalSecond % 60 > 29) {
			// Sums every sampled rate into mMinHeartRate, from 0; the else branch below turns that
			// total into an average.
			this.service.mMinHeartRate = 0;
			Iterator iterator = this.service.mMinHeartRateList.iterator();

			while (iterator.hasNext()) {
				Integer heartRate = (Integer) iterator.next();
				this.service.mMinHeartRate += heartRate;
			}

			// With no samples, the rate comes from a zone lookup by age and exercise kind instead
			// of an average.
			if (this.service.mMinHeartRateList.size() == 0) {
				this.service.mMinHeartRate = AppUtils.lookupZoneValue(this.service.mUserData.getAge(), this.service.mExerciseKind);
			} else {
				// This is integer division: samples of 120 and 121 sum to 241 and average 120.
				this.service.mMinHeartRate = this.service.mMinHeartRate / this.service.mMinHeartRateList.size();
			}

			// Adds one minute's estimate at that rate, then rounds the total to one decimal place.
			this.service.mTotalCalorie = this.service.mTotalCalorie + this.service.mUserData.estimateCaloriesPerMinute(this.service.mMinHeartRate);
			this.service.mTotalCalorie = AppUtils.round(this.service.mTotalCalorie, 1);
			this.service.mMinHeartRateList.clear();
		}

		this.service.mExerciseEndTime = System.currentTimeMillis();
		this.service.setTextDescription();
		// A session with no counted seconds writes no exercise record, but the GPS and result
		// steps below still run.
		if (this.service.mTotalSecond > 0) {
			this.service.updateExerciseData = new ExerciseData(this.service.mExerciseKind, this.service.mTotalDistance, this.service.mDistanceGoal, this.service.mTotalSecond, this.service.mTimeGoal, this.service.mTotalCalorie, this.service.mCalorieGoal, this.service.mExerciseStartTime, this.service.mExerciseEndTime, this.service.mDescription, this.service.mUserData.getAge(), this.service.mUserData.getHeight(), this.service.mUserData.getWeight(), this.service.mUserData.getGender(), this.service.mEpocCalorie);
			// Kind 5 records carry the interval percentage and title as popup fields, and kind 6
			// resets any coaching course.
			if (this.service.mExerciseKind == 5) {
				this.service.updateExerciseData.setPopupItem(this.service.mIntervalPercentage);
				this.service.updateExerciseData.setPopupText(this.service.mIntervalTitle);
			}

			if (6 == this.service.mExerciseKind && this.service.mCoachingCourse != null) {
				this.service.mCoachingCourse.reset();
			}

			this.service.db.updateExerciseDB(this.service.updateExerciseData, this.service.idx);
		}

		this.service.db.ChangeGPSDBPauseEndState(this.service.mLastInsertGPSIndex);
		this.service.makeResultData();
		(new Thread() {
			@Override
			public void run() {
				// Only exercises longer than four minutes are passed on.
				if (StopExerciseThread.this.service.mTotalSecond / 60 > 4) {
					// Whole minutes come from integer division: 299 seconds gives 4 and is
					// skipped, while 300 gives 5.
					Uploader.uploadResult(StopExerciseThread.this.service, StopExerciseThread.this.service.mExerciseData, StopExerciseThread.this.service.hasGpsData, StopExerciseThread.this.service.getHRM());
				}

			}
		}).start();
		this.service.mServiceHandler.sendEmptyMessage(4);
		this.service.mServiceHandler.sendEmptyMessage(3);
		this.service.sendExerciseStatus(0);
		Message message = Message.obtain(this.service.mServiceHandler, 15, this.service.idx);
		this.service.mServiceHandler.sendMessage(message);
		// commit writes synchronously, so lastIndex and exerciseKind are stored before
		// isRelayExercise is cleared.
		SharedPreferences.Editor editor = this.service.getSharedPreferences("Hotbit", Context.MODE_PRIVATE).edit();
		editor.putLong("lastIndex", this.service.idx);
		editor.putInt("exerciseKind", this.service.mExerciseKind);
		editor.commit();
		this.service.isRelayExercise = false;
	}
}
