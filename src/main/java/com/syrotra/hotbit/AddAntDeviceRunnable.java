package com.syrotra.hotbit;

class AddAntDeviceRunnable implements java.lang.Runnable {
    final SearchAntCallback owner;
    private final String text;

    AddAntDeviceRunnable(SearchAntCallback owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    /**
     * A found device clears isSearching, so SearchAntHandler skips its "not found" toast.
     */
    @Override
    public void run() {
        owner.owner.isSearching = false;
        owner.owner.heartRateAdapter.add(text);
    }
}
