/*
 * Posted through runOnUiThread by SearchAntCallback.onStop. It hides the search progress image and
 * text and re-enables the buttons, undoing ShowSearchProgressRunnable.
 */
package com.syrotra.hotbit;

import android.view.View;

class HideSearchProgressRunnable implements java.lang.Runnable {
    final SearchAntCallback callback;

    HideSearchProgressRunnable(SearchAntCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.owner.progressImage.setVisibility(View.INVISIBLE);
        callback.owner.searchingText.setVisibility(View.INVISIBLE);
        callback.owner.updateButtons(true);
    }
}
