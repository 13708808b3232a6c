/*
 * Checks the interval item title as it is typed: an empty title disables saving and shows a toast,
 * and a title longer than ten characters is cut back by one character.
 */
package com.syrotra.hotbit;

import android.text.Editable;
import android.text.TextWatcher;

class TitleTextWatcher implements TextWatcher {

  final EditIntervalItem activity;
  
  TitleTextWatcher(EditIntervalItem activity) {
    this.activity = activity;
  }
  
  public void afterTextChanged(Editable editable) {
    int currentLength = activity.nameField.getText().toString().length();
    
    if (currentLength != 0) {
      activity.saveButton.setEnabled(true);
    } else {
      activity.saveButton.setEnabled(false);
      activity.toast.setText("제목이 입력되지 않음");
      activity.toast.show();
    }
    
    // 글자수 체크
    int max = 10;
    if (currentLength > max) {
      activity.toast.setText(activity.getResources().getString(R.string.limit_string, max));
      activity.toast.show();
      // Changing the Editable here fires afterTextChanged again, so an 11-character title becomes
      // 10 and passes the check on that pass.
      editable.delete(editable.length()-1, editable.length());
    }
  }

  public void beforeTextChanged(CharSequence seq, int start, int count, int after) {}
  public void onTextChanged(CharSequence seq, int start, int before, int count) {}
  
}
