package com.syrotra.hotbit;

import android.view.View;

/**
 * Hides the progress UI with INVISIBLE, which keeps its layout space, then re-enables search
 * and refreshes the list.
 */
final class HidePanelRunnable implements Runnable {
    final SearchAntCallback callback;

    HidePanelRunnable(SearchAntCallback callback) {
        this.callback = callback;
    }

    public void run() {
        this.callback.owner.progressImage.setVisibility(View.INVISIBLE);
        this.callback.owner.searchingText.setVisibility(View.INVISIBLE);
        this.callback.owner.updateButtons(true);
        this.callback.owner.heartRateAdapter.notifyDataSetChanged();
    }
}
