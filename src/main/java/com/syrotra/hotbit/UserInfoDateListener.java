/*
 * Turns a picked date into yyyy/MM/dd text, stores it on the setup screen and shows it in the date
 * view.
 */
package com.syrotra.hotbit;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class UserInfoDateListener implements DatePickerDialog.OnDateSetListener {
    final UserInfoSetup setup;

    UserInfoDateListener(UserInfoSetup userInfoSetup) {
        this.setup = userInfoSetup;
    }

    public void onDateSet(DatePicker picker, int year, int month, int day) {
        // DatePicker months start at 0, so one is added before zero-padding; e.g. month 2 and day
        // 5 give "03/05".
        String monthText = month + 1 < 10 ? "0" + (month + 1) : Integer.toString(month + 1);
        String dayText = day < 10 ? "0" + day : Integer.toString(day);
        this.setup.birthDate = year + "/" + monthText + "/" + dayText;
        this.setup.birthDateView.setText(this.setup.birthDate);
    }
}
