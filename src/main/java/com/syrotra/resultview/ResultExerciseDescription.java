/*
 * Memo page that is inflated from a layout. It finds its EditText in onFinishInflate and is filled
 * by setData, which must run after inflation. Its starting text is the exercise's location value,
 * and every edit compares the whole text with that value. setSoftInput follows a page number, and
 * setDescriptionStatus takes the dialog's answer and may save through HotbitDBAdapter before
 * finishing the parent.
 */
package com.syrotra.resultview;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.syrotra.adapter.HotbitDBAdapter;
import com.syrotra.aidl.ExerciseData;
import com.syrotra.hotbit.R;

/**
 * Memo page: the exercise's description text, which the user may edit. The page is in edit mode
 * while its text differs from the stored one; CustomDialog mode 3 then decides what happens to it.
 */
public class ResultExerciseDescription extends FrameLayout implements TextWatcher {
	private Activity mParent;
	private long mExerciseIndex;
	/**
	 * Compared in afterTextChanged and never updated after setData.
	 */
	private String mDescription = "";
	private EditText mDescriptionView;
	private boolean isEditMode = false;

	public ResultExerciseDescription(Context context) {
		super(context);
	}

	public ResultExerciseDescription(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ResultExerciseDescription(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mDescriptionView = (EditText) findViewById(R.id.description_text);
	}

	/**
	 * index is the exercise's row in the database, where a saved text goes.
	 */
	public void setData(Activity parent, ExerciseData exerciseData, long index) {
		mParent = parent;
		mExerciseIndex = index;
		mDescription = exerciseData.getLocation();
		mDescriptionView.setText(mDescription);
		// The listener is added after setText, so loading the stored text does not switch on edit
		// mode.
		mDescriptionView.addTextChangedListener(this);
	}

	public boolean isEditMode() {
		return isEditMode;
	}

	/**
	 * The answer of CustomDialog mode 3, asked when Back is pressed while editing: 1 saves the
	 * text and 0 discards it, and both leave the screen as Back meant to; 2 keeps editing.
	 */
	public void setDescriptionStatus(int status) {
		switch (status) {
		case 1:
			// Saves the text now in the field, not mDescription.
			HotbitDBAdapter.getInstance(mParent).setDescriptionData(mExerciseIndex, mDescriptionView.getText().toString());
			mParent.finish();
			break;
		case 0:
			mParent.finish();
			break;
		// Any other value, 2 included, changes nothing and leaves the text in the field.
		default:
			break;
		}
	}

	/**
	 * The keyboard shows on the memo page (page 4) and is hidden on every other page.
	 */
	public void setSoftInput(int page) {
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (page == 4) {
			// Focus is requested first so the keyboard has a target.
			mDescriptionView.requestFocus();
			imm.showSoftInput(mDescriptionView, 0);
		} else {
			imm.hideSoftInputFromWindow(mDescriptionView.getWindowToken(), 0);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Reverting to the stored text clears edit mode again, for example by deleting a letter
		// just typed.
		isEditMode = !s.toString().equals(mDescription);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
