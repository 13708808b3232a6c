/*
 * Asks the service to stop the interval count when IntervalCountActivity's layout is tapped. The
 * service must be connected first, and a RemoteException is only printed.
 */
package com.syrotra.hotbit;

import android.os.RemoteException;
import android.view.View;

class StopClickListener implements View.OnClickListener {
    final IntervalCountActivity activity;

    StopClickListener(IntervalCountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            activity.service.stopIntervalCount();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
