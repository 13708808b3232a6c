/*
 * Keeps the dialog's minute value in step with its minute field and rejects values above 59. After
 * each edit it parses the field. Too large a value restores the last accepted text and shows a
 * toast. Either way it rebuilds the title as padded minutes and seconds.
 */
package com.syrotra.hotbit;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.syrotra.util.AppUtils;

final class MinuteTextWatcher implements TextWatcher {
    final CustomDialog dialog;
    private final EditText minuteEdit;

    MinuteTextWatcher(CustomDialog customDialog, EditText minuteField) {
        this.dialog = customDialog;
        this.minuteEdit = minuteField;
    }

    public void afterTextChanged(Editable editable) {
        // An empty field counts as zero minutes and leaves the last accepted text unchanged.
        if (this.minuteEdit.length() > 0) {
            this.dialog.minuteValue = Integer.parseInt(this.minuteEdit.getText().toString());
            if (this.dialog.minuteValue > 59) {
                // This setText runs the watcher again with the restored text.
                this.minuteEdit.setText(this.dialog.lastMinuteText);
                CustomDialog.toast.setText("\u5360\uc3d9\uc619 \u5360\uc2dc\uace4\uc619\u5360\uc3d9\uc619 59\u5360\uc3d9\uc619 59\u5360\uc2ed\uba8c\uc619 \u5360\uc2fc\uae4d\uc619 \u5360\uc3d9\uc619 \u5360\uc3d9\uc619\u5360\uc3d9\uc619");
                CustomDialog.toast.show();
            } else {
                // Only values up to 59 are remembered as the fallback text.
                this.dialog.lastMinuteText = editable.toString();
            }
        } else {
            this.dialog.minuteValue = 0;
        }

        // Example: 5 minutes and 7 seconds give "05", the minute label, a space, "07" and the
        // second label.
        this.dialog.titleText.setText(AppUtils.padTwoDigits(this.dialog.minuteValue) + this.dialog.getResources().getString(R.string.minute) + " " + AppUtils.padTwoDigits(this.dialog.secondValue) + this.dialog.getResources().getString(R.string.second));
    }

    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }
}
