/*
 * Handles message codes posted to the service handler, fanning each out to the registered remote
 * clients or doing local popup, ringtone or lifecycle work. Every message opens one broadcast on
 * service.callbacks, loops over that snapshot count and closes it at the end. Only code 45 answers
 * the single callback carried in msg.obj. Codes posted by BatteryReceiver (8, 18, 20) and by
 * ServiceTimerTask (1 each counted second) land here. A RemoteException from a client ends the
 * rest of that message's loop, but the broadcast is still finished.
 */
package com.syrotra.service;

import android.content.Intent;
import android.location.Location;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;

import com.syrotra.aidl.RemoteServiceCallback;
import com.syrotra.hotbit.R;
import com.syrotra.util.Logger;

/**
 * <b>アクティビティへコールバック</b>
 *
 */
class CallbackHandler extends Handler{
    final ServiceMain service;
    CallbackHandler(ServiceMain service){
		this.service = service;
	}

	public void handleMessage(Message msg){
		Logger.log("mServiceHandler "+msg.what);
		// beginBroadcast snapshots the registered callbacks and must be balanced by the
		// finishBroadcast at the end. That call sits after both catch blocks, so it runs even when
		// a client call fails.
		final int callbacks = service.callbacks.beginBroadcast();
		try {	
			switch(msg.what){
			case 4:
				for(int i=0;i<callbacks;i++) {
					service.callbacks.getBroadcastItem(i).onProgress(service.mCurrentExerciseStatus);
				}					
				// The reset runs after every client has received onProgress, so clients still see
				// the status before the values are cleared.
				if(service.mCurrentExerciseStatus== 3){
					service.resetExerciseValues();
				}
                break;
			case 0:
				// obj carries the Location, and arg1 is a size passed unchanged to
				// onLocationUpdate.
				final Location pos=(Location)msg.obj;
				final int size=msg.arg1;
				Logger.log("onLocationChanged() beginBroadcast start");
				final double lat = pos.getLatitude();
				final double lng = pos.getLongitude();
				for(int i=0;i<callbacks;i++) {
					service.callbacks.getBroadcastItem(i).onLocationUpdate(lat,lng,size);
				}
				Logger.log("onLocationChanged() finishBroadcast end");
				break;
			case 5:
				for(int i=0;i<callbacks;i++){
					service.mAntDevice.transmit(service.callbacks.getBroadcastItem(i));
				}
				break;
			case 6:
				for(int i=0;i<callbacks;i++){
					service.mBtDevice.transmit(service.callbacks.getBroadcastItem(i));
				}
				break;
            // Each interval-countdown tick. BatteryReceiver sends 20 directly, 5 s after a low
            // battery.
            case 23:
                for(int i=0;i<callbacks;i++){
                    service.callbacks.getBroadcastItem(i).onLevel(service.mIntervalCount);
                }
                break;
			case 20:
				service.sendBroadcast(new Intent("com.syrotra.hotbit.exit"));
				service.stopSelf();
				break;
			case 15:
				for(int i=0;i<callbacks;i++) {
					// obj must be a Long, and its int value goes first, followed by the current
					// exercise data. With no break, this case runs on into case 7.
					service.callbacks.getBroadcastItem(i).onSample(
							((Long) msg.obj).intValue(),
							service.mExerciseData.getHeartRate(),
							service.mExerciseData.getLatitude(),
							(int) service.mExerciseData.getAltitude(),
							service.mExerciseData.getSpeed(),
							service.mExerciseData.getCoachingItemOne(),
							service.mExerciseData.getVo2(),
							service.mExerciseData.getCoachingItemThree());
				}
				// 続けて接続通知
			case 7:
				for(int i=0;i<callbacks;i++){
					service.callbacks.getBroadcastItem(i).onConnect();
				}
				break;
			case 1:
				Logger.log("startTime() beginBroadcast start");
				service.setPopupData();
				final String text = service.getInputData(false);
				for(int i=0;i<callbacks;i++) {
					service.callbacks.getBroadcastItem(i).onName(text);
				}
				// Only for exercise kind 6, coaching data and spoken coaching follow the elapsed
				// seconds and the current heart rate on every such message.
				if(6==service.mExerciseKind){
					service.updateCoachingData(service.mTotalSecond);
					service.CoachingMoreTTS(service.mTotalSecond,service.mCurrentHeartRate);					
				}
				Logger.log("startTime() finishBroadcast end");
				break;
			case 2:					
				Logger.log("update heart rate start");
				if(service.bIsPopupMode) {
					// The position of item 2 in mPopupList chooses the popup field for the heart
					// rate: index 0 writes mPopupValue_1 and index 1 writes mPopupValue_2. If the
					// item is absent (-1) or at a later index, no field is updated.
					switch(service.mPopupList.indexOf(2)) {
					case 0:
						service.mPopupValue_1.setText(String.valueOf(service.mCurrentHeartRate));
						break;
					case 1:
						service.mPopupValue_2.setText(String.valueOf(service.mCurrentHeartRate));
						break;
					default:
						break;
					}
				}
				final String data = service.getInputData(true);
				for(int i=0;i<callbacks;i++) {
					service.callbacks.getBroadcastItem(i).onName(data);
				}
				Logger.log("update heart rate end");
                break;
			case 9:
				final Location position=(Location)msg.obj;
				final double latitude = position.getLatitude();
				final double longitude = position.getLongitude();
				for(int i=0;i<callbacks;i++) {
					service.callbacks.getBroadcastItem(i).onCoordinates(latitude,longitude);
				}
				break;
			case 18:
				for(int i=0;i<callbacks;i++){
					service.callbacks.getBroadcastItem(i).onSelect(msg.arg1);
				}
				break;
			case 14:
				// 운동 상태에 따라 팝업 시작 버튼 변경
				if(service.bIsPopupMode && service.mPopupExerciseStart != null){
					// arg1 1 or 28 shows the pause graphic and any other value the start graphic.
					// Clients then get the same arg1 through onIndex.
					service.mPopupExerciseStart.setBackgroundResource(msg.arg1 == 1 || msg.arg1 == 28 ? R.drawable.popup_pause_selector : R.drawable.popup_start_selector);
				}
				for(int i=0;i<callbacks;i++){
					service.callbacks.getBroadcastItem(i).onIndex(msg.arg1);
				}
				break;
			case 3:
				service.setPopupData();
				break;
			case 11:
				service.setMaxPosition();
				break;
			case 8:
				if(service.ringtone!=null && service.ringtone.isPlaying()){
					service.ringtone.stop();
				}
				break;
			case 12:
				for(int i=0;i<callbacks;i++) {
					service.callbacks.getBroadcastItem(i).onResume();
				}
				break;
			case 13:
				for(int i=0;i<callbacks;i++) {
					service.callbacks.getBroadcastItem(i).onPause();
				}
				break;
			case 17:
				for(int i=0;i<callbacks;i++) {
					service.callbacks.getBroadcastItem(i).onDisconnect();
				}
				break;
			case 19:
				for(int i=0;i<callbacks;i++){
					service.callbacks.getBroadcastItem(i).onError();
				}
				break;
			case 10:
				for(int i=0;i<callbacks;i++) {
					// arg1 is read as a boolean, zero false and anything else true. Case 16 does
					// the same for onVisible.
					service.callbacks.getBroadcastItem(i).onEnabled(msg.arg1 != 0);
				}
				break;
			case 16:
				for(int i=0;i<callbacks;i++){
					service.callbacks.getBroadcastItem(i).onVisible(msg.arg1 != 0);
				}
				break;
			case 45:
				// The store check started in onCreate sets isNeedUpdate first.
				service.updateCheck.join();
				// Only the client that just registered (obj): another screen registering must not
				// answer Hotbit again, which would open its prompt or next screen once more.
				((RemoteServiceCallback) msg.obj).onActive(service.isNeedUpdate);
				break;
			case 22:
				for(int i=0;i<callbacks;i++){
					service.callbacks.getBroadcastItem(i).onReset();
				}
				break;
			default:
				break;
        }
		} catch (RemoteException e) {
			// The RemoteCallbackList will take care of removing the dead object.
			e.printStackTrace();
		}
		catch (InterruptedException e) {
			// Only the join in case 45 can be interrupted. The trace is printed and control still
			// reaches finishBroadcast.
			e.printStackTrace();
		}
		service.callbacks.finishBroadcast();
	}
}
