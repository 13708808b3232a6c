package com.syrotra.hotbit;

import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.widget.Toast;

/**
 * Message handler for {@link SearchAntDevice}.
 * 
 */
class SearchAntHandler extends Handler {
    final SearchAntDevice activity;

    SearchAntHandler(SearchAntDevice activity){
        this.activity = activity;
    }

    /**
     * Any message, whatever its code, stops the search. The "not found" toast shows only while
     * isSearching is still true, and a found device or onFinish clears it.
     */
    @Override
    public void handleMessage(Message msg) {
        try {
            activity.deviceService.stopSearchHRDevice();

            if (activity.isSearching) {
                Toast.makeText(activity,
                        activity.getResources().getString(R.string.ant_not_find),
                        Toast.LENGTH_SHORT).show();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
