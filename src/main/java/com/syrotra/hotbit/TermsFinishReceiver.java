/*
 * Finishes the TermsActivity on every broadcast it receives, ignoring the intent's contents.
 */
package com.syrotra.hotbit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class TermsFinishReceiver extends BroadcastReceiver {
    final TermsActivity terms;

    TermsFinishReceiver(TermsActivity activity) {
        this.terms = activity;
    }

    public void onReceive(Context context, Intent intent) {
        this.terms.finish();
    }
}
