package com.syrotra.hotbit;

/**
 * Hides the progress UI with INVISIBLE (4), which keeps its layout space, then re-enables search
 * and refreshes the list.
 */
final class HidePanelRunnable implements Runnable {
    final SearchAntCallback owner;

    HidePanelRunnable(SearchAntCallback callback) {
        this.owner = callback;
    }

    public void run() {
        this.owner.owner.progressImage.setVisibility(4);
        this.owner.owner.searchingText.setVisibility(4);
        this.owner.owner.updateButtons(true);
        this.owner.owner.heartRateAdapter.notifyDataSetChanged();
    }
}
