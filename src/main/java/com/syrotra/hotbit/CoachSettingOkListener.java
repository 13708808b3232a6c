/*
 * Closes the coach settings popup on confirm. It returns RESULT_OK with an intent that putSettings
 * fills from the popup.
 */
package com.syrotra.hotbit;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class CoachSettingOkListener implements View.OnClickListener {
    final CoachSettingPopupActivity activity;

    CoachSettingOkListener(CoachSettingPopupActivity popupActivity) {
        this.activity = popupActivity;
    }

    public void onClick(View view) {
        Intent result = new Intent();
        // The settings go into the intent before setResult.
        this.activity.putSettings(result);
        this.activity.setResult(Activity.RESULT_OK, result);
        this.activity.finish();
    }
}
