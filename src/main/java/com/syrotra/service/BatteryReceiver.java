/*
 * Reacts to battery-status broadcasts by converting the level to a percentage, stored in the
 * service's mBatteryLevel, and choosing one of two alarms. At or below 10% it winds the service
 * down. At or below 20%, while the exercise status is nonzero and the warning is not yet
 * confirmed, it plays a ringtone and opens a warning dialog. Follow-up work goes out as
 * mServiceHandler messages: 18 forwards a select code to clients, 8 stops the ringtone and 20
 * broadcasts exit and stops the service.
 */
package com.syrotra.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;
import android.widget.Toast;

import com.syrotra.hotbit.CustomDialog;
import com.syrotra.hotbit.R;

import java.io.File;

@SuppressWarnings("deprecation")
class BatteryReceiver extends BroadcastReceiver {
    final ServiceMain service;
    BatteryReceiver(ServiceMain service){
		this.service = service; 
	}
	public void onReceive(Context context, Intent intent) {
		
		Log.d("ServiceMain", "onReceive called");
		// バッテリーの残量を取得(%)
		// 取得できない時は-1
		int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
		int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
		service.mBatteryLevel = -1;
		if(level>=0 && scale>0){
			// Scales the raw level to a percentage: level 45 of scale 50 gives 4500 / 50 = 90. The
			// -1 set above stays when either extra is missing or scale is zero.
			service.mBatteryLevel = (level * 100) / scale;
		}
		// At or below 10%: stop any running exercise, close the popups, open dialogSort 7, notify
		// with select 32, then send message 20 after 5 s to broadcast exit and stop the service.
		if(service.mBatteryLevel<=10){
			try {
				// stopExercise is called only when the exercise status is nonzero.
				if(service.mCurrentExerciseStatus!=0){
					service.mBinder.stopExercise();
				}
				service.removeAllPopupWindow();
				service.startActivity(new Intent(service, CustomDialog.class)
						.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("dialogSort", 7));
				Message msgUse = Message.obtain(service.mServiceHandler, 18, 32, 0);
				service.mServiceHandler.sendMessage(msgUse);
				Toast.makeText(service, R.string.notification_battery_ten, Toast.LENGTH_SHORT).show();
				service.speak(service.getString(R.string.notification_battery_ten), "");
				// 5秒後にアプリを終了
				service.mServiceHandler.sendEmptyMessageDelayed(20, 5000);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}else if(service.mBatteryLevel<=20 && !service.isConfirmBattery) {
			if(service.mCurrentExerciseStatus!=0){
				// A ringtone from an earlier alert is stopped and its pending message 8 removed,
				// so that old delayed stop cannot cut the new ringtone short.
				if(service.ringtone!=null && service.ringtone.isPlaying() ){
					service.ringtone.stop();
					service.mServiceHandler.removeMessages(8);
				}
				Uri uri = Uri.fromFile(new File(service.initRingTone()));
				service.ringtone = RingtoneManager.getRingtone(service, uri);
				// Message 8, sent 5 s later below, makes the handler stop this ringtone.
				service.ringtone.play();
				// 通知の停止
				service.mServiceHandler.sendEmptyMessageDelayed(8,5000);
				Intent notificationIntent = new Intent(service,CustomDialog.class);
				notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				notificationIntent.putExtra("dialogSort", 6);
				service.startActivity(notificationIntent);
				// The handler passes arg1 20 to each client's onSelect.
				Message msgUse = Message.obtain(service.mServiceHandler, 18, 20, 0);
				service.mServiceHandler.sendMessage(msgUse);
				// The flag is set only inside the exercise branch, so this warning fires once.
				// While no exercise runs the flag stays unset, and a later broadcast can still
				// warn.
				service.isConfirmBattery=true;
			}
		}
	}
	
}
