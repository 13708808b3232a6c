/*
 * Runs once per timer period on the Timer's thread. Each run checks the ANT connection and, unless
 * the status is 2, advances mTotalSecond and updates interval progress and countdown speech. Every
 * 60 ticks it folds that minute's heart-rate samples into the calorie total. Each counted tick
 * then posts message 1 to the service handler and checks the goal.
 */
package com.syrotra.service;

import com.syrotra.util.AppUtils;

import java.util.ArrayList;
import java.util.TimerTask;

/** <b>動作用TimerTask作成</b>
 * 
 * 運動用Timerのタスク処理実行部分
 *
 */
class ServiceTimerTask extends TimerTask{		
	final ServiceMain service;
	ServiceTimerTask(ServiceMain service){
		this.service = service;
	}
	public void run(){
		service.checkAntdisconnected();
		if(service.mCurrentExerciseStatus!=2) {

			service.mTotalSecond++;
			
			if(service.mExerciseKind == 5) {							
				// インターバルトレーニングの進行度を設定 (before checkInterval, whose last tick stops the
				// exercise on a thread that clears mIntervalTimeTotal)
				service.mIntervalPercentage = service.mTotalSecond*100/service.mIntervalTimeTotal;
				
				//インターバル処理
				service.checkInterval();
				// インターバルトレーニングの残り時間を読み上げ
				// 残り時間が60秒以上の場合は1分ごと、5秒以下の場合は毎秒読み上げ
				if(service.mIntervalTimeMain>59){
					// 60で割り切れる時だけ	
					if(service.mIntervalTimeMain%60==0){
						// Example: 120 seconds left speaks "2" with "min". From 59 down to 6
						// seconds nothing is spoken, and from 5 down to 1 each second is spoken.
						service.speak(String.valueOf(service.mIntervalTimeMain/60), "min");
					}
				}else{
					// 5秒以下であれば毎秒読み上げ
					if(service.mIntervalTimeMain<6&&service.mIntervalTimeMain>0){
						service.speak(String.valueOf(service.mIntervalTimeMain), "sec");
					}					
				}				
			}
			if(service.mTotalSecond%60==0){
				// Averages a copy of mMinHeartRateList: samples 120, 130 and 140 give 390 / 3 =
				// 130 for the per-minute calorie estimate. With no samples, the zone value for the
				// user's age and exercise kind is used instead.
				service.mMinHeartRateCopy = new ArrayList<Integer>();
				service.mMinHeartRateCopy.addAll(service.mMinHeartRateList);
				if(service.mMinHeartRateCopy.size()>0){
					service.mMinHeartRate=0;
					for(int hrr: service.mMinHeartRateCopy){
						service.mMinHeartRate=service.mMinHeartRate+hrr;
					}					
					service.mMinHeartRate=service.mMinHeartRate/service.mMinHeartRateCopy.size();
					service.mTotalCalorie=service.mTotalCalorie+service.mUserData.estimateCaloriesPerMinute(service.mMinHeartRate);
				}else{
					service.mTotalCalorie = 
							service.mTotalCalorie+service.mUserData.estimateCaloriesPerMinute(
									AppUtils.lookupZoneValue(
											service.mUserData.getAge(), service.mExerciseKind));
				}
				// Both lists are cleared so the next minute starts with no samples.
				service.mMinHeartRateList.clear();
				service.mMinHeartRateCopy.clear();
			}
			
			// Message 1 makes the handler refresh the popup and the clients' text on each counted
			// second.
			service.mServiceHandler.sendEmptyMessage(1);
							
											
			// ゴール判定
			service.checkExerciseGoal();
				
			
		}	
	}
}
