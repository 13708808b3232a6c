/*
 * Lets the user drag the floating popup. A down event records the raw touch point and the current
 * window position, and each move offsets the window by the finger's travel. The up event decides
 * whether the gesture was a drag or a tap.
 */
package com.syrotra.service;

import android.view.MotionEvent;
import android.view.View;

/**
 * <b>ポップ画面のタッチ時処理</b>
 * 
 */
class PopupTouchListener implements View.OnTouchListener {
    final ServiceMain service;
    PopupTouchListener(ServiceMain service){
		this.service = service;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch(event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// max_X of -1 means the drag limits are not yet computed, so they are filled on the
			// first touch.
			if(service.max_X==-1) {
				service.setMaxPosition();
			}
			service.start_X = event.getRawX();
			service.start_Y = event.getRawY();
			service.prev_X = service.mParams.x;
			service.prev_Y = service.mParams.y;
			break;
		case MotionEvent.ACTION_MOVE:
			// タッチ開始位置からの移動量を取得
			int pos_X = (int)(event.getRawX() - service.start_X);
			int pos_Y = (int)(event.getRawY() - service.start_Y);
			// ポップアップの表示位置を変更
			service.mParams.x = (pos_X + service.prev_X);
			service.mParams.y = (pos_Y + service.prev_Y);
			service.optimizePosition();
			service.last_X = service.mParams.x;
			service.last_Y = service.mParams.y;
			service.movePopupMenu();
			break;
		case MotionEvent.ACTION_UP:
			float stop_X = 0,stop_Y = 0;
			stop_X = (service.start_X>=event.getRawX())?(service.start_X-event.getRawX()):(event.getRawX()-service.start_X);
			stop_Y = (service.start_Y>=event.getRawY())?(service.start_Y-event.getRawY()):(event.getRawY()-service.start_Y);
			// ボタンを押すつもりの範囲
			if(stop_X > 20 || stop_Y > 20) {
				return true;
			}
		default:
			break;
		}
		return false;
	}
	
	
}
