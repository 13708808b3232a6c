/*
 * Runs Hotbit's UI steps on the handler's thread. Message 0, sent by HotbitCallback after
 * onActive, ends the loading animation and then branches on the active flag. Message 1 shows the
 * progress dialog if one exists. Other codes are ignored.
 */
package com.syrotra.hotbit;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * Handler for {@link Hotbit}.
 * 
 */
class HotbitHandler extends Handler {
    final Hotbit hotbit;

    HotbitHandler(Hotbit activity) {
        hotbit = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                if (hotbit.loadingAnimation != null && hotbit.loadingAnimation.isRunning()) {
                    hotbit.loadingAnimation.stop();
                }

                if (hotbit.loadingImage != null) {
                    hotbit.loadingImage.clearAnimation();
                }

                // HotbitCallback sets active before it sends 0, so this branch reads the value the
                // service last reported.
                if (hotbit.active) {
                    Intent intent = new Intent(hotbit, CustomDialog.class);
                    intent.putExtra("dialogSort", 10);
                    hotbit.startActivityForResult(intent, 10);
                } else {
                    hotbit.proceed();
                }
                break;
            case 1:
                if (hotbit.progressDialog != null) {
                    hotbit.progressDialog.show();
                }
                break;
            default:
                break;
        }
    }
}
