package com.syrotra.hotbit;

import android.view.View;

/**
 * Hides the progress UI with INVISIBLE, which keeps its layout space, then re-enables search
 * and refreshes the list.
 */
final class HidePanelRunnable implements Runnable {
    final SearchAntCallback owner;

    HidePanelRunnable(SearchAntCallback callback) {
        this.owner = callback;
    }

    public void run() {
        this.owner.owner.progressImage.setVisibility(View.INVISIBLE);
        this.owner.owner.searchingText.setVisibility(View.INVISIBLE);
        this.owner.owner.updateButtons(true);
        this.owner.owner.heartRateAdapter.notifyDataSetChanged();
    }
}
