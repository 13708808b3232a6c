/*
 * Finishes IntervalList whenever it receives a broadcast, without reading the intent. Which
 * broadcasts arrive depends on how IntervalList registers it.
 */
package com.syrotra.hotbit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Broadcast receiver for finish activity.
 * 
 */
class IntervalListFinishReceiver extends BroadcastReceiver {
	final IntervalList intervalList;
    
	IntervalListFinishReceiver(IntervalList intervalList) {
		this.intervalList = intervalList;
	}

    @Override
    public void onReceive(Context context, Intent intent) {
    	intervalList.finish();
    }
}
