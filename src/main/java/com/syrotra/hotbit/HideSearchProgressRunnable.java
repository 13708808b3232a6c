package com.syrotra.hotbit;

import android.view.View;

class HideSearchProgressRunnable implements java.lang.Runnable {
    final SearchAntCallback owner;

    HideSearchProgressRunnable(SearchAntCallback owner) {
        this.owner = owner;
    }

    /**
     * Undoes ShowSearchProgressRunnable. INVISIBLE keeps the views' space in the layout, unlike
     * GONE.
     */
    @Override
    public void run() {
        owner.owner.progressImage.setVisibility(View.INVISIBLE);
        owner.owner.searchingText.setVisibility(View.INVISIBLE);
        owner.owner.updateButtons(true);
    }
}
