package com.syrotra.hotbit;

import android.view.View;

final class CoachSettingCancelListener implements View.OnClickListener {
    final CoachSettingPopupActivity activity;

    CoachSettingCancelListener(CoachSettingPopupActivity popupActivity) {
        this.activity = popupActivity;
    }

    public void onClick(View view) {
        // 0 is Activity.RESULT_CANCELED, and no data intent is returned.
        this.activity.setResult(0);
        this.activity.finish();
    }
}
