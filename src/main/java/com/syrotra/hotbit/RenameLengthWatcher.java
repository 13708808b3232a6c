package com.syrotra.hotbit;

import android.text.Editable;
import android.text.TextWatcher;

class RenameLengthWatcher implements TextWatcher {
    final CustomDialog dialog;
    int maxLength;
    // The end of the text the last change put in; what goes over the limit is cut from there.
    private int changeEnd;

    RenameLengthWatcher(CustomDialog customDialog) {
        this.dialog = customDialog;
        // If the extra is missing the limit is 0, so any non-empty name exceeds it.
        this.maxLength = customDialog.getIntent().getIntExtra("maxRenameText", 0);
    }

    public void afterTextChanged(Editable editable) {
        int length = this.dialog.renameEdit.getText().toString().length();
        // An empty name disables the left button and shows a toast.
        if (length != 0) {
            this.dialog.twoLeftButton.setEnabled(true);
        } else {
            this.dialog.twoLeftButton.setEnabled(false);
            CustomDialog.toast.setText("\u5360\uc3d9\uc619\u5360\uc3d9\uc619\u5360\uc3d9\uc619 \u5360\uc309\ub825\ub4f8\uc619\u5360\uc3d9\uc619 \u5360\uc3d9\uc619\u5360\uc3d9\uc619");
            CustomDialog.toast.show();
        }

        if (length > this.maxLength) {
            CustomDialog.toast.setText(this.dialog.getResources().getString(R.string.limit_string, this.maxLength));
            CustomDialog.toast.show();
            // Only the last character put in is removed per call. The delete re-enters this
            // watcher, so extra pasted text is trimmed one character at a time until it fits.
            editable.delete(this.changeEnd - 1, this.changeEnd);
        }

    }

    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence text, int start, int before, int count) {
        this.changeEnd = start + count;
    }
}
