package com.syrotra.hotbit;

import android.content.Intent;
import android.view.View;

final class CoachSettingOkListener implements View.OnClickListener {
    final CoachSettingPopupActivity activity;

    CoachSettingOkListener(CoachSettingPopupActivity popupActivity) {
        this.activity = popupActivity;
    }

    public void onClick(View view) {
        Intent result = new Intent();
        // The settings go into the intent before setResult. -1 is Activity.RESULT_OK.
        this.activity.putSettings(result);
        this.activity.setResult(-1, result);
        this.activity.finish();
    }
}
