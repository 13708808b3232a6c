/*
 * Collects the profile in package fields that its helper listeners reach. UserInfoTextWatcher,
 * UserInfoGenderListener and UserInfoDateListener each get this activity, and the date listener's
 * picker opens from the birth date view. Done starts disabled and is enabled only through the
 * listeners. Done writes all four values in one commit, then asks the bound service to send them,
 * and only then leaves the screen. A service not yet connected skips the send, but the prefs are
 * still written.
 */
package com.syrotra.hotbit;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.syrotra.aidl.RemoteService;
import com.syrotra.util.AppUtils;

/**
 * Profile screen: birth date, gender, height and weight, kept in the "Hotbit" prefs as their
 * readers want them and sent to the server. On the first run (no profile yet) Done goes on to
 * Exercise and closes the start screens; opened later it shows the stored profile and Done closes it.
 */
public class UserInfoSetup extends Activity implements View.OnClickListener {

	/**
	 * Set by UserInfoServiceConnection; it may still be null when Done is pressed, which the send
	 * checks.
	 */
	RemoteService service;
	// yyyy/MM/dd, the form UserHealthMetrics and the upload read back; the readers' default date
	String birthDate = "1984/01/01";
	TextView birthDateView;
	// 1 man, 2 woman; the layout starts on man
	int gender = 1;
	EditText heightEdit;
	EditText weightEdit;
	Button doneButton;

	private boolean firstRun;
	private View decorView;
	private ServiceConnection serviceConnection = new UserInfoServiceConnection(this);
	private BroadcastReceiver finishReceiver;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		decorView = getWindow().getDecorView();
		AppUtils.setImmersive(decorView);
		setContentView(R.layout.user_info_setup);
		bindService(new Intent("com.syrotra.hotbit.startservice"), serviceConnection,
				Context.BIND_AUTO_CREATE);

		finishReceiver = new UserInfoFinishReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.syrotra.hotbit.activityfinish");
		intentFilter.addAction("com.syrotra.hotbit.exit");
		registerReceiver(finishReceiver, intentFilter);

		birthDateView = (TextView) findViewById(R.id.birth_date);
		RadioGroup genderGroup = (RadioGroup) findViewById(R.id.gender_group);
		heightEdit = (EditText) findViewById(R.id.height_edit);
		weightEdit = (EditText) findViewById(R.id.weight_edit);
		doneButton = (Button) findViewById(R.id.user_info_done);

		heightEdit.setFilters(AppUtils.createFilters(1));
		weightEdit.setFilters(AppUtils.createFilters(1));
		doneButton.setEnabled(false);
		UserInfoTextWatcher watcher = new UserInfoTextWatcher(this);
		heightEdit.addTextChangedListener(watcher);
		weightEdit.addTextChangedListener(watcher);
		genderGroup.setOnCheckedChangeListener(new UserInfoGenderListener(this));

		// The same test as RemoteService.isSetUserInfo: the profile is set once age is stored.
		SharedPreferences settings = getSharedPreferences("Hotbit", MODE_PRIVATE);
		// Only the age key is tested, so a stored gender, height or weight without it still counts
		// as a first run.
		firstRun = settings.getString("age", null) == null;
		if (!firstRun) {
			// The stored date replaces the default before it is shown and before the picker reads
			// it.
			birthDate = settings.getString("age", birthDate);
			// Any stored gender other than 2 checks man, as does a missing one.
			genderGroup.check(settings.getInt("gender", 1) == 2 ? R.id.woman : R.id.man);
			// The watcher is already attached, so these setText calls run it just as typing would.
			heightEdit.setText(settings.getString("height", ""));
			weightEdit.setText(settings.getString("weight", ""));
		}
		birthDateView.setText(birthDate);

		birthDateView.setOnClickListener(this);
		doneButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.birth_date:
				// The picker opens on the date shown; its months are 0-based.
				String[] date = birthDate.split("/");
				new DatePickerDialog(this, new UserInfoDateListener(this), Integer.parseInt(date[0]),
						Integer.parseInt(date[1]) - 1, Integer.parseInt(date[2])).show();
				break;
			case R.id.user_info_done:
				SharedPreferences.Editor editor = getSharedPreferences("Hotbit", MODE_PRIVATE).edit();
				editor.putInt("gender", gender);
				editor.putString("height", heightEdit.getText().toString());
				editor.putString("weight", weightEdit.getText().toString());
				// The date is stored under age in yyyy/MM/dd form, and the next open tests this
				// key for firstRun.
				editor.putString("age", birthDate);
				// commit writes synchronously, so the values are stored before the service is
				// asked to send.
				editor.commit();

				try {
					if (service != null)
						service.sendUserInfo();
				} catch (RemoteException e) {
					e.printStackTrace();
				}

				// firstRun was fixed in onCreate, so saving does not change the path taken on this
				// open.
				if (firstRun) {
					startActivity(new Intent(this, Exercise.class));
					// Closes TermsActivity and this screen.
					sendBroadcast(new Intent("com.syrotra.hotbit.activityfinish"));
				} else {
					// A later edit returns to the screen that opened this one.
					finish();
				}
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both were set up unconditionally in onCreate, so neither call needs a guard.
		unregisterReceiver(finishReceiver);
		unbindService(serviceConnection);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Reapplied on each focus change, for example after the date picker closes.
		AppUtils.setImmersive(decorView);
	}
}
