/*
 * Shows two asset texts chosen by device language and enables OK only while both agreement boxes
 * are checked. After every checkbox change, the combined result is written to the Hotbit
 * preferences as checkDisplayAgain, so the stored flag matches the OK button state. Tapping either
 * row toggles its checkbox, which routes through onCheckedChanged, and OK opens UserInfoSetup. The
 * finish receiver registered in onCreate is removed in onDestroy.
 */
package com.syrotra.hotbit;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrotra.util.AppUtils;
import com.syrotra.util.HeartRateConstants;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class TermsActivity extends Activity implements
View.OnClickListener, CompoundButton.OnCheckedChangeListener, HeartRateConstants{

	/**
	 * Mirror the two checkboxes and change only through onCheckedChanged.
	 */
	private boolean useAgreed;
	private boolean privacyAgreed;

	private CheckBox useCheckBox;
	private CheckBox privacyCheckBox;
	private Button okButton;
	
	private View decorView;
	private TextView termsText, infoText;
	private BroadcastReceiver finishReceiver;
	private String language;
	
	private void registerFinishReceiver() {
		finishReceiver = new TermsFinishReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.syrotra.hotbit.activityfinish");
		intentFilter.addAction("com.syrotra.hotbit.exit");
		registerReceiver(finishReceiver, intentFilter);
	}
	
	/**
	 * Reads the whole asset in a single read into a buffer sized by available(). Because every
	 * UTF-8 character takes at least one byte, the buffer fits the text. For example, a 300-byte
	 * file of 3-byte Korean characters gives 100 chars. The language code ko selects the Korean
	 * file and any other code the English one. Errors are printed and leave the text unchanged.
	 */
	private void loadTermsText(){
		try{
			InputStream iStream = null;
			// language is set in onCreate, so this loader must run after that.
			if(language.equals("ko"))
				iStream = getAssets().open("TermsOfUse_Ko.txt");
			else
				iStream = getAssets().open("TermsOfUse_En.txt");
			
			InputStreamReader iSReader = new InputStreamReader(iStream, "UTF8");
			BufferedReader bReader = new BufferedReader(iSReader);
			
		    char[] inputBuffer = new char[iStream.available()];
		    // available() counts bytes; only the chars read make the text
		    int length = bReader.read(inputBuffer);
		    iStream.close();
		    
		    String inputString = new String(inputBuffer, 0, length);
		    
	        termsText.setText(inputString);	        
		}catch(Exception e){
			e.printStackTrace();
		}	
	}
	
	/**
	 * Same single-read scheme as loadTermsText, applied to the information-use text.
	 */
	private void loadInfoText(){
		try{
			InputStream iStream = null;
			if(language.equals("ko"))
				iStream = getAssets().open("InformationUsed_Ko.txt");
			else
				iStream = getAssets().open("InformationUsed_En.txt");
			
			InputStreamReader iSReader = new InputStreamReader(iStream, "UTF8");
			BufferedReader bReader = new BufferedReader(iSReader);
			
		    char[] inputBuffer = new char[iStream.available()];
		    // available() counts bytes; only the chars read make the text
		    int length = bReader.read(inputBuffer);
		    iStream.close();
		    
		    String inputString = new String(inputBuffer, 0, length);
		    
	        infoText.setText(inputString);
		}catch(Exception e){
			e.printStackTrace();
		}		
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.agree_check_use:
			useAgreed = buttonView.isChecked();
			break;
		case R.id.agree_check_privacy:
			privacyAgreed = buttonView.isChecked();
			break;
		default :
			// Any other sender clears both flags, so OK ends up disabled.
			useAgreed = false;
			privacyAgreed = false;
			break;
		}
		SharedPreferences settings = getSharedPreferences("Hotbit", MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();

		if (privacyAgreed && useAgreed) {
			okButton.setEnabled(true);
			editor.putBoolean("checkDisplayAgain", true);
		} else {
			okButton.setEnabled(false);
			editor.putBoolean("checkDisplayAgain", false);
		}
		// commit writes synchronously, so the flag is stored before the method returns.
		editor.commit();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {			
			case R.id.check_agree_layout:
				// setChecked fires onCheckedChanged, so a row tap updates the flags and preference
				// just like a direct checkbox tap.
				useCheckBox.setChecked(!useCheckBox.isChecked());
				break;
			case R.id.check_agree_privacy_layout:
				privacyCheckBox.setChecked(!privacyCheckBox.isChecked());
				break;
			case R.id.terms_ok:
				startActivity(new Intent(this, UserInfoSetup.class));
				break;
		}
	}
		
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		decorView = getWindow().getDecorView();
		AppUtils.setImmersive(decorView);
		setContentView(R.layout.terms);
		registerFinishReceiver();
		
		okButton = (Button) findViewById(R.id.terms_ok);
		useCheckBox = (CheckBox) findViewById(R.id.agree_check_use);
		privacyCheckBox = (CheckBox) findViewById(R.id.agree_check_privacy);		
		termsText = (TextView) findViewById(R.id.termsofuse);
		infoText = (TextView) findViewById(R.id.inforuse);
		
		RelativeLayout useLayout = (RelativeLayout) findViewById(R.id.check_agree_layout);
		useLayout.setOnClickListener(this);
		RelativeLayout privacyLayout = (RelativeLayout) findViewById(R.id.check_agree_privacy_layout);
		privacyLayout.setOnClickListener(this);
		
		// These run before the listeners are attached, so they write no preference. Any stored
		// checkDisplayAgain value is kept until the first change.
		useCheckBox.setChecked(false);
		privacyCheckBox.setChecked(false);
		okButton.setEnabled(false);
		
		okButton.setOnClickListener(this);
		useCheckBox.setOnCheckedChangeListener(this);
		privacyCheckBox.setOnCheckedChangeListener(this);
		// Only the language part is used, so ko matches a Korean locale in any region.
		language = getResources().getConfiguration().locale.getLanguage();
		
		// Both loads need language and the text views, which are set above.
		loadTermsText();
		loadInfoText();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(finishReceiver);
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		AppUtils.setImmersive(decorView);
	}
}
