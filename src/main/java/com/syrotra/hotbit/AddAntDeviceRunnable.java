package com.syrotra.hotbit;

class AddAntDeviceRunnable implements java.lang.Runnable {
    final SearchAntCallback callback;
    private final String text;

    AddAntDeviceRunnable(SearchAntCallback callback, String text) {
        this.callback = callback;
        this.text = text;
    }

    /**
     * A found device clears isSearching, so SearchAntHandler skips its "not found" toast.
     */
    @Override
    public void run() {
        callback.owner.isSearching = false;
        callback.owner.heartRateAdapter.add(text);
    }
}
