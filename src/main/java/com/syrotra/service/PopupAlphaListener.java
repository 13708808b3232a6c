/*
 * Applies the seek bar's progress as the alpha of the floating popup's background and its divider
 * drawables, and keeps the value in mPopupAlpha. Only progress changes matter, and the
 * touch-tracking callbacks do nothing.
 */
package com.syrotra.service;

import android.widget.SeekBar;

/**
 * <b>ポップアップ画面の透過度を設定</b>
 * 
 */
class PopupAlphaListener implements SeekBar.OnSeekBarChangeListener {
    final ServiceMain service;
    PopupAlphaListener(ServiceMain service){
		this.service = service;
	}
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Progress goes straight into Drawable.setAlpha, which takes 0 to 255. The seek bar's
		// range therefore sets how transparent the popup can become.
		service.mPopupAlpha = progress;
		service.mPopupView.getBackground().setAlpha(service.mPopupAlpha);
		service.mPopupMenuDown.getBackground().setAlpha(service.mPopupAlpha);
		service.mPopupDividerUp.getBackground().setAlpha(service.mPopupAlpha);
		service.mPopupDividerDown.getBackground().setAlpha(service.mPopupAlpha);
		service.mPopupDivider_2.getBackground().setAlpha(service.mPopupAlpha);
		service.mPopupDivider_3.getBackground().setAlpha(service.mPopupAlpha);
		service.mPopupDivider_5.getBackground().setAlpha(service.mPopupAlpha);
		service.mPopupDivider_6.getBackground().setAlpha(service.mPopupAlpha);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		
	}
	
}
