/*
 * Steps the dialog's minute and second values from four buttons, writes the padded value into the
 * matching field, and then rebuilds the title from both values. Seconds wrap in both directions
 * within 0 to 59. Minutes wrap from 0 down to 59, but going up they have no limit here.
 */
package com.syrotra.hotbit;

import android.view.View;
import android.widget.EditText;

import com.syrotra.util.AppUtils;

final class TimePickerClickListener implements View.OnClickListener {
    final CustomDialog dialog;
    private final EditText minuteEdit;
    private final EditText secondEdit;

    TimePickerClickListener(CustomDialog customDialog, EditText minuteField, EditText secondField) {
        this.dialog = customDialog;
        this.minuteEdit = minuteField;
        this.secondEdit = secondField;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.min_minus:
                --this.dialog.minuteValue;
                if (this.dialog.minuteValue < 0) {
                    // Example: minus at 0 minutes gives 59.
                    this.dialog.minuteValue = 59;
                }

                this.minuteEdit.setText(AppUtils.padTwoDigits(this.dialog.minuteValue));
                break;
            case R.id.min_plus:
                ++this.dialog.minuteValue;
                // No check on the way up, so the minute value can pass 59 here.
                this.minuteEdit.setText(AppUtils.padTwoDigits(this.dialog.minuteValue));
                break;
            case R.id.sec_minus:
                --this.dialog.secondValue;
                if (this.dialog.secondValue < 0) {
                    // Example: minus at 0 seconds gives 59.
                    this.dialog.secondValue = 59;
                }

                this.secondEdit.setText(AppUtils.padTwoDigits(this.dialog.secondValue));
                break;
            case R.id.sec_plus:
                ++this.dialog.secondValue;
                if (this.dialog.secondValue > 59) {
                    // Example: plus at 59 seconds gives 0.
                    this.dialog.secondValue = 0;
                }

                this.secondEdit.setText(AppUtils.padTwoDigits(this.dialog.secondValue));
        }

        // Runs for any clicked id, so the title always shows the current minute and second values.
        this.dialog.titleText.setText(AppUtils.padTwoDigits(this.dialog.minuteValue) + this.dialog.getResources().getString(R.string.minute) + " " + AppUtils.padTwoDigits(this.dialog.secondValue) + this.dialog.getResources().getString(R.string.second));
    }
}
