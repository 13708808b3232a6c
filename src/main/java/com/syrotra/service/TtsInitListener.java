/*
 * Receives the text-to-speech engine's initialization result and ignores it, including any failure
 * status.
 */
package com.syrotra.service;

import android.speech.tts.TextToSpeech;

/**
 * <b>TTS初期化時処理</b>
 *
 */
class TtsInitListener implements TextToSpeech.OnInitListener{
    final ServiceMain service;
	TtsInitListener(ServiceMain service){
		this.service = service;
	}
	@Override
	public void onInit(int status) {
	}
}
