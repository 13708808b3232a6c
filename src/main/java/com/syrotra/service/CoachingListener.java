/*
 * Receives coaching-course events and turns them into spoken prompts through service.speak in
 * "append" mode, plus a vibration at each item start. It records the elapsed value of the last
 * finished item in mMoreSpeakTime, which endCoaching overwrites with -1. Both item callbacks do
 * nothing when mCoachingCourse is null.
 */
package com.syrotra.service;

import android.content.Context;
import android.os.Vibrator;

import com.syrotra.coach.ExerciseItem;
import com.syrotra.coach.ExerciseListener;
import com.syrotra.hotbit.R;

import java.util.ArrayList;

class CoachingListener implements ExerciseListener{
    final ServiceMain service;
    CoachingListener(ServiceMain service){
		this.service = service;
	}
	@Override
	public void endCoaching(int lastIndex) {
		String endmes = service.getString(R.string.coach_speak_coaching_end);
		service.speak(endmes, "append");
		// 最後にMoreを実行できないようにelapsed以外を指定
		service.mMoreSpeakTime = -1;				
	}

	@Override
	public void finishExerciseItem(int itemIndex,int elapsed) {
		if (service.mCoachingCourse != null) {
			ArrayList<ExerciseItem>itemList=service.mCoachingCourse.getItems();
			String endMes="";
			// With itemIndex -1, endMes stays empty, yet speak is still called with it and
			// mMoreSpeakTime is still updated.
			if(itemIndex !=-1) {					
				// 完了したメッセージを読み上げる
				ExerciseItem item=itemList.get(itemIndex);							
				endMes=service.getString(item.getNameRes())+" "+
						service.getString(item.getDetailRes())+
						service.getString(R.string.coach_speak_program_end);							
			}									
			service.speak(endMes, "append");
			// Moreで使用すべき
			service.mMoreSpeakTime = elapsed;
		}					
	}
	@Override
	public void startExerciseItem(int itemIndex) {
		if (service.mCoachingCourse != null) {
			// 振動					
			Vibrator vibrator = (Vibrator)service.getSystemService(Context.VIBRATOR_SERVICE);
			// Waits 100 ms, then vibrates once for 1200 ms.
			vibrator.vibrate(new long[]{100, 1200}, -1);
			//TTS実行
			ArrayList<ExerciseItem>itemList=service.mCoachingCourse.getItems();
			//読み上げる文字
			String speakMes="";
			// An index at or past the end of the list leaves the text empty, after the vibration
			// has already started.
			if(itemIndex < itemList.size()) {
				ExerciseItem item=itemList.get(itemIndex);
				speakMes=service.getString(item.getNameRes())+" "+
						service.getString(item.getDetailRes())+
						service.getString(R.string.coach_speak_program_start);		
			}
			service.speak(speakMes, "append");
		}
	}
}
