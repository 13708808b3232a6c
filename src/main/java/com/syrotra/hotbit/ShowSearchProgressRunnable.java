/*
 * Posted through runOnUiThread by SearchAntCallback.onStart. It shows the search progress image
 * and text and disables the buttons, undoing HideSearchProgressRunnable.
 */
package com.syrotra.hotbit;

import android.view.View;

class ShowSearchProgressRunnable implements java.lang.Runnable {
    final SearchAntCallback callback;

    ShowSearchProgressRunnable(SearchAntCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.owner.progressImage.setVisibility(View.VISIBLE);
        callback.owner.searchingText.setVisibility(View.VISIBLE);
        callback.owner.updateButtons(false);
    }
}
