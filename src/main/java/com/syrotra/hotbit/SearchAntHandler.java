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
    final SearchAntDevice device;

    SearchAntHandler(SearchAntDevice device){
        this.device = device;
    }

    /**
     * Any message, whatever its code, stops the search. The "not found" toast shows only while
     * isSearching is still true, and a found device or onFinish clears it.
     */
    @Override
    public void handleMessage(Message msg) {
        try {
            device.deviceService.stopSearchHRDevice();

            if (device.isSearching) {
                Toast.makeText(device,
                        device.getResources().getString(R.string.ant_not_find),
                        Toast.LENGTH_SHORT).show();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
