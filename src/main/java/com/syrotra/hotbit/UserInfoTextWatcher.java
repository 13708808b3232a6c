/*
 * Enables the setup screen's done button only while both the height and weight fields hold text.
 * Both fields are read after every edit, so one watcher instance serves either field.
 */
package com.syrotra.hotbit;

import android.text.Editable;
import android.text.TextWatcher;

final class UserInfoTextWatcher implements TextWatcher {
    final UserInfoSetup setup;

    UserInfoTextWatcher(UserInfoSetup userInfoSetup) {
        this.setup = userInfoSetup;
    }

    public void afterTextChanged(Editable editable) {
        String heightText = this.setup.heightEdit.getText().toString();
        String weightText = this.setup.weightEdit.getText().toString();
        // Only emptiness is checked; whether the text is a valid number is not checked here.
        if (!heightText.equals("") && !weightText.equals("")) {
            this.setup.doneButton.setEnabled(true);
        } else {
            this.setup.doneButton.setEnabled(false);
        }

    }

    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }
}
