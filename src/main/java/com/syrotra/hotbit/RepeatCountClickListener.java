/*
 * Steps the dialog's count up or down from minus and plus buttons. It writes the padded value back
 * into the count field and sets the title to the count followed by the times label.
 */
package com.syrotra.hotbit;

import android.view.View;
import android.widget.EditText;

import com.syrotra.util.AppUtils;

final class RepeatCountClickListener implements View.OnClickListener {
    final CustomDialog dialog;
    private final EditText countEdit;

    RepeatCountClickListener(CustomDialog customDialog, EditText countField) {
        this.dialog = customDialog;
        this.countEdit = countField;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.min_minus:
                --this.dialog.minuteValue;
                // Going down the count stops at zero; going up has no upper limit here.
                if (this.dialog.minuteValue < 0) {
                    this.dialog.minuteValue = 0;
                }

                this.countEdit.setText(AppUtils.padTwoDigits(this.dialog.minuteValue));
                break;
            case R.id.min_plus:
                ++this.dialog.minuteValue;
                this.countEdit.setText(AppUtils.padTwoDigits(this.dialog.minuteValue));
        }

        // Runs for every clicked id, so a click on any other id leaves the count alone but still
        // refreshes the title.
        this.dialog.titleText.setText(AppUtils.padTwoDigits(this.dialog.minuteValue) + this.dialog.getResources().getString(R.string.times));
    }
}
