/*
 * Closes the coach settings popup when cancel is clicked, reporting RESULT_CANCELED with no data
 * to the activity that started it.
 */
package com.syrotra.hotbit;

import android.app.Activity;
import android.view.View;

final class CoachSettingCancelListener implements View.OnClickListener {
    final CoachSettingPopupActivity activity;

    CoachSettingCancelListener(CoachSettingPopupActivity popupActivity) {
        this.activity = popupActivity;
    }

    public void onClick(View view) {
        // No data intent is returned.
        this.activity.setResult(Activity.RESULT_CANCELED);
        this.activity.finish();
    }
}
