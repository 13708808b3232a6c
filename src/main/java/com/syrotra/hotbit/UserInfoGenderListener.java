/*
 * Sets the setup screen's gender code from the checked radio button: 1 for the man button and 2
 * for the woman button. Any other id leaves the code unchanged.
 */
package com.syrotra.hotbit;

import android.widget.RadioGroup;

final class UserInfoGenderListener implements RadioGroup.OnCheckedChangeListener {
    final UserInfoSetup setup;

    UserInfoGenderListener(UserInfoSetup userInfoSetup) {
        this.setup = userInfoSetup;
    }

    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.man:
                this.setup.gender = 1;
                break;
            case R.id.woman:
                this.setup.gender = 2;
        }

    }
}
