/*
 * Keeps the dialog's second value in step with its second field and rejects values above 59. After
 * each edit it parses the field. Too large a value restores the last accepted text and shows a
 * toast. Either way it rebuilds the title from the current minutes and seconds.
 */
package com.syrotra.hotbit;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.syrotra.util.AppUtils;

final class SecondTextWatcher implements TextWatcher {
    final CustomDialog dialog;
    private final EditText secondEdit;

    SecondTextWatcher(CustomDialog customDialog, EditText secondField) {
        this.dialog = customDialog;
        this.secondEdit = secondField;
    }

    public void afterTextChanged(Editable editable) {
        // An empty field counts as zero seconds and leaves the last accepted text unchanged.
        if (this.secondEdit.length() > 0) {
            this.dialog.secondValue = Integer.parseInt(this.secondEdit.getText().toString());
            if (this.dialog.secondValue > 59) {
                // This setText runs the watcher again with the restored text.
                this.secondEdit.setText(this.dialog.lastSecondText);
                CustomDialog.toast.setText("\u5360\uc3d9\uc619 \u5360\uc2dc\uace4\uc619\u5360\uc3d9\uc619 59\u5360\uc3d9\uc619 59\u5360\uc2ed\uba8c\uc619 \u5360\uc2fc\uae4d\uc619 \u5360\uc3d9\uc619 \u5360\uc3d9\uc619\u5360\uc3d9\uc619");
                CustomDialog.toast.show();
            } else {
                // Only values up to 59 are remembered as the fallback text.
                this.dialog.lastSecondText = editable.toString();
            }
        } else {
            this.dialog.secondValue = 0;
        }

        // The minute value comes from the dialog, so this shows the combined time, e.g. "01"
        // minute label, space, "30" second label.
        this.dialog.titleText.setText(AppUtils.padTwoDigits(this.dialog.minuteValue) + this.dialog.getResources().getString(R.string.minute) + " " + AppUtils.padTwoDigits(this.dialog.secondValue) + this.dialog.getResources().getString(R.string.second));
    }

    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }
}
