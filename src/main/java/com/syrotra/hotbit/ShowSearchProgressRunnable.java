package com.syrotra.hotbit;

import android.view.View;

class ShowSearchProgressRunnable implements java.lang.Runnable {
    final SearchAntCallback owner;

    ShowSearchProgressRunnable(SearchAntCallback owner) {
        this.owner = owner;
    }

    /**
     * Shows the progress views and disables the controls while a search runs.
     * HideSearchProgressRunnable reverses all three.
     */
    @Override
    public void run() {
        owner.owner.progressImage.setVisibility(View.VISIBLE);
        owner.owner.searchingText.setVisibility(View.VISIBLE);
        owner.owner.updateButtons(false);
    }
}
