package com.syrotra.hotbit;

import android.app.Activity;
import android.os.RemoteException;

import com.syrotra.aidl.EmptyRemoteServiceCallback;

/**
 * Callback for {@link SearchAntDevice}.
 * 
 */
class SearchAntCallback extends EmptyRemoteServiceCallback {
    /**
     * Handles search events from the service. View changes go through runOnUiThread, while
     * onResume, which the service's handler calls on the main thread, touches the adapter directly.
     */
    final SearchAntDevice owner;

    SearchAntCallback(SearchAntDevice owner) {
        this.owner = owner;
    }

    @Override
    public void onPause() {
        owner
                .runOnUiThread(new HidePanelRunnable(
                        this));
    }

    /**
     * Stops any running search and empties the registered list.
     */
    @Override
    public void onResume() throws RemoteException {
        owner.deviceService.stopSearchHRDevice();

        owner.registeredAdapter.clearList();
    }

    @Override
    public void onStart() {
        owner.isSearching = true;
        owner
                .runOnUiThread(new ShowSearchProgressRunnable(
                        this));
    }

    @Override
    public void onStop() {
        owner
                .runOnUiThread(new HideSearchProgressRunnable(
                        this));
    }

    /**
     * A reported location closes the screen with RESULT_OK. The address is not used.
     */
    @Override
    public void onLocation(String address) {
        owner.setResult(Activity.RESULT_OK);
        owner.finish();
    }

    @Override
    public void onFinish() {
        // Clearing isSearching here keeps SearchAntHandler from showing its "not found" toast.
        owner.isSearching = false;
        owner.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                owner.registeredAdapter.registeredAntFound();
                owner.registeredAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onTitle(String title) {
        owner
                .runOnUiThread(new AddAntDeviceRunnable(
                        this, title));
    }

    @Override
    public void onMessage(String message) {
    }
}
