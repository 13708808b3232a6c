/*
 * Settings screen for a popup that keeps a chosen text colour, background colour, background alpha
 * and two item type codes, mirrors each change in a preview layout, and pushes them all to a bound
 * RemoteService when confirm is tapped. onCreate binds the service and sends every colour swatch,
 * the default and confirm buttons and both preview slots to onClick, while the seek bar drives
 * popupAlpha. A slot's item is changed through a list dialog whose adapter has that slot's current
 * type removed. onDestroy closes any open dialog, may ask the service to restart the popup window,
 * then unregisters the callback and unbinds.
 */
package com.syrotra.hotbit;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.syrotra.adapter.DialogListAdapter;
import com.syrotra.aidl.RemoteService;
import com.syrotra.aidl.RemoteServiceCallback;
import com.syrotra.util.AppUtils;
import com.syrotra.util.HeartRateConstants;

import java.util.ArrayList;

public class PopUpSettings extends Activity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, HeartRateConstants {
	/**
	 * Holds the selection mark that is currently visible. onClick hides it before pointing it at a
	 * new mark, so it must never be null. onCreate starts both indicators on swatch 1.
	 */
	private ImageView backgroundIndicator;
	private ImageView textIndicator;
	private ActionBar actionBar;
	private ServiceConnection serviceConnection; 
	/**
	 * Ten palette colours in resource order. Index i belongs to swatch i+1 in onClick and in both
	 * select*Indicator methods. The list is raw, so every read casts to Integer.
	 */
	private ArrayList colorList;
	private AnimationTextView durationText;
	private AnimationTextView value1Text;
	private AnimationTextView value2Text;
	
	private TextView unit1Text;
	private TextView unit2Text;
	private ImageView icon1;
	private ImageView icon2;
	private View decorView;
		
	/**
	 * Item type codes for slot 1 at index 0 and slot 2 at index 1. onCreate creates it empty, but
	 * the preview, the dialog, the default button and confirm all read or set indexes 0 and 1, so
	 * it must hold two entries before any of them runs.
	 */
	ArrayList popupValues;
	RemoteService service;
	int textColor;
	int backgroundColor;
	/**
	 * Background alpha from 0 to 255, matching the seek bar's max. It is applied to the preview
	 * background drawable.
	 */
	int popupAlpha;
	SeekBar alphaSeekBar;
	RelativeLayout previewLayout;
	RemoteServiceCallback serviceCallback;	
	DialogListAdapter dialogAdapter;
	AlertDialog popupDialog;
		
	/**
	 * The connection and callback get a reference to this activity here, so they exist before
	 * onCreate binds and before unbindRemoteService passes them back.
	 */
	public PopUpSettings() {
		serviceConnection = new PopUpSettingsServiceConnection(this);
		serviceCallback = new PopUpSettingsCallback(this);
	}
	
	/**
	 * The add order fixes each colour's index, and every swatch handler depends on that index. The
	 * default button uses index 1 for text and index 0 for background.
	 */
	private void initColorList() {		
		colorList.add(getResources().getColor(R.color.popup_color_1));
		colorList.add(getResources().getColor(R.color.popup_color_2));
		colorList.add(getResources().getColor(R.color.popup_color_3));
		colorList.add(getResources().getColor(R.color.popup_color_4));
		colorList.add(getResources().getColor(R.color.popup_color_5));
		colorList.add(getResources().getColor(R.color.popup_color_6));
		colorList.add(getResources().getColor(R.color.popup_color_7));
		colorList.add(getResources().getColor(R.color.popup_color_8));
		colorList.add(getResources().getColor(R.color.popup_color_9));
		colorList.add(getResources().getColor(R.color.popup_color_10));
	}
	
	/**
	 * Each call builds a fresh adapter, so only one item is ever missing. For example, if slot 1
	 * holds type 3, removeDialogItem(3) drops adapter position 2. The click listener receives
	 * popupID so it knows which slot to change. The dialog is kept in popupDialog so onDestroy can
	 * dismiss it.
	 */
	private void showPopupDialog(int popupID) {
		LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = mInflater.inflate(R.layout.dialog_layout, null, false);
		ListView listview = (ListView) layout.findViewById(R.id.dialog_listview);
			
		dialogAdapter = new DialogListAdapter(this);
		
		switch(popupID) {
		case R.id.popup_1: 
			removeDialogItem((Integer)popupValues.get(0));
			break;
		case R.id.popup_2:
			removeDialogItem((Integer)popupValues.get(1));
			break;
		}
		listview.setAdapter(dialogAdapter);
		listview.setOnItemClickListener(new PopUpItemClickListener(this, popupID));
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(layout);
		popupDialog = builder.create();
		popupDialog.show();
	}
	
	/**
	 * Maps a type code to an icon, a placeholder value and a unit for one preview slot. Codes
	 * outside 2 to 8 leave all three views as they were. Type 7 clears the unit.
	 */
	private void setupPopupItem(ImageView icon, AnimationTextView value, TextView unit, int type) {
		switch(type) {
		case 2:
			icon.setBackgroundResource(R.drawable.btn_heart);
			value.setText("0");
			unit.setText(R.string.bpm);
			break;
		case 3:
			icon.setBackgroundResource(R.drawable.btn_distance);
			value.setText(getResources().getString(R.string.init_distance));
			unit.setText(R.string.km);
			break;
		case 4:
			icon.setBackgroundResource(R.drawable.btn_calorie);
			value.setText(getResources().getString(R.string.init_calorie));
			unit.setText(R.string.kcal);
			break;
		case 5:
			icon.setBackgroundResource(R.drawable.btn_speed);
			value.setText(getResources().getString(R.string.init_distance));
			unit.setText(R.string.kmh);
			break;
		case 6:
			icon.setBackgroundResource(R.drawable.btn_altitude);
			value.setText("0");
			unit.setText(R.string.m);
			break;
		case 7:
			icon.setBackgroundResource(R.drawable.btn_power);
			value.setText(getResources().getString(R.string.init_distance));
			unit.setText("");
			break;
		case 8:
			icon.setBackgroundResource(R.drawable.btn_vo2);
			value.setText(getResources().getString(R.string.init_distance));
			unit.setText(R.string.ml);
			break;
		}
	}
	
	/**
	 * Redraws both preview slots from popupValues index 0 and index 1, so both entries must be
	 * present.
	 */
	final void refreshPopupPreview() {
		setupPopupItem(icon1, value1Text, unit1Text, (Integer)popupValues.get(0));
		setupPopupItem(icon2, value2Text, unit2Text, (Integer)popupValues.get(1));
	}
	
	// Removes the item type that is already shown from the dialog list
	private void removeDialogItem(int type) {
		// Adapter positions are not in code order: position 0 is type 2, position 1 is type 4 and
		// position 2 is type 3, then types 5 to 8 follow at positions 3 to 6. The positions assume
		// an unshifted list, which holds because showPopupDialog removes one item from a fresh
		// adapter.
		switch(type) {
		case 2:
			dialogAdapter.removeItem(0);
			return;
		case 4:
			dialogAdapter.removeItem(1);
			return;
		case 3:
			dialogAdapter.removeItem(2);
			return;
		case 5:
			dialogAdapter.removeItem(3);
			return;
		case 6:
			dialogAdapter.removeItem(4);
			return;
		case 7:
			dialogAdapter.removeItem(5);
			return;
		case 8:
			dialogAdapter.removeItem(6);
			return;
		}
	}
	
	/**
	 * Binds by action string. BIND_AUTO_CREATE creates the service if it is not running. service
	 * can still be null afterwards, which is why confirm and onDestroy check it.
	 */
	private void bindRemoteService() {
		Intent bindServiceIntent = new Intent("com.syrotra.hotbit.startservice");
		bindService(bindServiceIntent, serviceConnection, BIND_AUTO_CREATE);
	}
	
	/**
	 * Covers the duration, both values and both units, but not the icons.
	 */
	final void applyTextColor(int color) {
		durationText.setTextColor(color);
		value1Text.setTextColor(color);
		value2Text.setTextColor(color);
		unit1Text.setTextColor(color);
		unit2Text.setTextColor(color);
	}
	
	/**
	 * Unregisters only when a service is held. A RemoteException is logged and unbindService still
	 * runs, so the binding is released either way.
	 */
	private void unbindRemoteService() {
		try {
			if(service != null)
				service.unregisterCallback(serviceCallback);
		} catch(RemoteException e) {
			e.printStackTrace();
		}
		unbindService(serviceConnection);
	}
	
	/**
	 * Linearly compares textColor with each palette entry and shows the mark of every exact match,
	 * keeping the last match as textIndicator. It does not hide the previous mark, so callers hide
	 * it first. A colour outside the palette shows nothing and leaves textIndicator unchanged.
	 */
	final void selectTextColorIndicator(int textColor) {
		for(int i=0; i<colorList.size(); i++) {
			if(textColor == (Integer)colorList.get(i)) {
				switch(i) {
				case 0:
					textIndicator = (ImageView) findViewById(R.id.text_color_1_select);
					textIndicator.setVisibility(View.VISIBLE);
					break;
				case 1:
					textIndicator = (ImageView) findViewById(R.id.text_color_2_select);
					textIndicator.setVisibility(View.VISIBLE);
					break;
				case 2:
					textIndicator = (ImageView) findViewById(R.id.text_color_3_select);
					textIndicator.setVisibility(View.VISIBLE);
					break;
				case 3:
					textIndicator = (ImageView) findViewById(R.id.text_color_4_select);
					textIndicator.setVisibility(View.VISIBLE);
					break;
				case 4:
					textIndicator = (ImageView) findViewById(R.id.text_color_5_select);
					textIndicator.setVisibility(View.VISIBLE);
					break;
				case 5:
					textIndicator = (ImageView) findViewById(R.id.text_color_6_select);
					textIndicator.setVisibility(View.VISIBLE);
					break;
				case 6:
					textIndicator = (ImageView) findViewById(R.id.text_color_7_select);
					textIndicator.setVisibility(View.VISIBLE);
					break;
				case 7:
					textIndicator = (ImageView) findViewById(R.id.text_color_8_select);
					textIndicator.setVisibility(View.VISIBLE);
					break;
				case 8:
					textIndicator = (ImageView) findViewById(R.id.text_color_9_select);
					textIndicator.setVisibility(View.VISIBLE);
					break;
				case 9:
					textIndicator = (ImageView) findViewById(R.id.text_color_10_select);
					textIndicator.setVisibility(View.VISIBLE);
					break;
				}
			}
		}
	}
	
	/**
	 * Same search and rules as selectTextColorIndicator, applied to the background marks and
	 * backgroundIndicator.
	 */
	final void selectBackgroundColorIndicator(int backgroundColor) {
		for(int i=0; i<colorList.size(); i++) {
			if(backgroundColor == (Integer)colorList.get(i)) {
				switch(i) {
				case 0:
					backgroundIndicator = (ImageView) findViewById(R.id.background_color_1_select);
					backgroundIndicator.setVisibility(View.VISIBLE);
					break;
				case 1:
					backgroundIndicator = (ImageView) findViewById(R.id.background_color_2_select);
					backgroundIndicator.setVisibility(View.VISIBLE);
					break;
				case 2:
					backgroundIndicator = (ImageView) findViewById(R.id.background_color_3_select);
					backgroundIndicator.setVisibility(View.VISIBLE);
					break;
				case 3:
					backgroundIndicator = (ImageView) findViewById(R.id.background_color_4_select);
					backgroundIndicator.setVisibility(View.VISIBLE);
					break;
				case 4:
					backgroundIndicator = (ImageView) findViewById(R.id.background_color_5_select);
					backgroundIndicator.setVisibility(View.VISIBLE);
					break;
				case 5:
					backgroundIndicator = (ImageView) findViewById(R.id.background_color_6_select);
					backgroundIndicator.setVisibility(View.VISIBLE);
					break;
				case 6:
					backgroundIndicator = (ImageView) findViewById(R.id.background_color_7_select);
					backgroundIndicator.setVisibility(View.VISIBLE);
					break;
				case 7:
					backgroundIndicator = (ImageView) findViewById(R.id.background_color_8_select);
					backgroundIndicator.setVisibility(View.VISIBLE);
					break;
				case 8:
					backgroundIndicator = (ImageView) findViewById(R.id.background_color_9_select);
					backgroundIndicator.setVisibility(View.VISIBLE);
					break;
				case 9:
					backgroundIndicator = (ImageView) findViewById(R.id.background_color_10_select);
					backgroundIndicator.setVisibility(View.VISIBLE);
					break;
				}
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		// Swatch cases store the colour and move the mark, then break to the shared preview update
		// at the end. The popup slot and confirm cases return early and skip that update.
		switch(v.getId()) {
		case R.id.text_color_1:
			textColor = (Integer)colorList.get(0);
			textIndicator.setVisibility(View.INVISIBLE);
			textIndicator = (ImageView) findViewById(R.id.text_color_1_select);
			textIndicator.setVisibility(View.VISIBLE);
			break;
		case R.id.text_color_2:
			textColor = (Integer)colorList.get(1);
			textIndicator.setVisibility(View.INVISIBLE);
			textIndicator = (ImageView) findViewById(R.id.text_color_2_select);
			textIndicator.setVisibility(View.VISIBLE);
			break;
		case R.id.text_color_3:
			textColor = (Integer)colorList.get(2);
			textIndicator.setVisibility(View.INVISIBLE);
			textIndicator = (ImageView) findViewById(R.id.text_color_3_select);
			textIndicator.setVisibility(View.VISIBLE);
			break;
		case R.id.text_color_4:
			textColor = (Integer)colorList.get(3);
			textIndicator.setVisibility(View.INVISIBLE);
			textIndicator = (ImageView) findViewById(R.id.text_color_4_select);
			textIndicator.setVisibility(View.VISIBLE);
			break;
		case R.id.text_color_5:
			textColor = (Integer)colorList.get(4);
			textIndicator.setVisibility(View.INVISIBLE);
			textIndicator = (ImageView) findViewById(R.id.text_color_5_select);
			textIndicator.setVisibility(View.VISIBLE);
			break;
		case R.id.text_color_6:
			textColor = (Integer)colorList.get(5);
			textIndicator.setVisibility(View.INVISIBLE);
			textIndicator = (ImageView) findViewById(R.id.text_color_6_select);
			textIndicator.setVisibility(View.VISIBLE);
			break;
		case R.id.text_color_7:
			textColor = (Integer)colorList.get(6);
			textIndicator.setVisibility(View.INVISIBLE);
			textIndicator = (ImageView) findViewById(R.id.text_color_7_select);
			textIndicator.setVisibility(View.VISIBLE);
			break;
		case R.id.text_color_8:
			textColor = (Integer)colorList.get(7);
			textIndicator.setVisibility(View.INVISIBLE);
			textIndicator = (ImageView) findViewById(R.id.text_color_8_select);
			textIndicator.setVisibility(View.VISIBLE);
			break;
		case R.id.text_color_9:
			textColor = (Integer)colorList.get(8);
			textIndicator.setVisibility(View.INVISIBLE);
			textIndicator = (ImageView) findViewById(R.id.text_color_9_select);
			textIndicator.setVisibility(View.VISIBLE);
			break;
		case R.id.text_color_10:
			textColor = (Integer)colorList.get(9);
			textIndicator.setVisibility(View.INVISIBLE);
			textIndicator = (ImageView) findViewById(R.id.text_color_10_select);
			textIndicator.setVisibility(View.VISIBLE);
			break;
		
		case R.id.background_color_1:
			backgroundColor = (Integer)colorList.get(0);
			backgroundIndicator.setVisibility(View.INVISIBLE);
			backgroundIndicator = (ImageView) findViewById(R.id.background_color_1_select);
			backgroundIndicator.setVisibility(View.VISIBLE);
			break;
		case R.id.background_color_2:
			backgroundColor = (Integer)colorList.get(1);
			backgroundIndicator.setVisibility(View.INVISIBLE);
			backgroundIndicator = (ImageView) findViewById(R.id.background_color_2_select);
			backgroundIndicator.setVisibility(View.VISIBLE);
			break;
		case R.id.background_color_3:
			backgroundColor = (Integer)colorList.get(2);
			backgroundIndicator.setVisibility(View.INVISIBLE);
			backgroundIndicator = (ImageView) findViewById(R.id.background_color_3_select);
			backgroundIndicator.setVisibility(View.VISIBLE);
			break;
		case R.id.background_color_4:
			backgroundColor = (Integer)colorList.get(3);
			backgroundIndicator.setVisibility(View.INVISIBLE);
			backgroundIndicator = (ImageView) findViewById(R.id.background_color_4_select);
			backgroundIndicator.setVisibility(View.VISIBLE);
			break;
		case R.id.background_color_5:
			backgroundColor = (Integer)colorList.get(4);
			backgroundIndicator.setVisibility(View.INVISIBLE);
			backgroundIndicator = (ImageView) findViewById(R.id.background_color_5_select);
			backgroundIndicator.setVisibility(View.VISIBLE);
			break;
		case R.id.background_color_6:
			backgroundColor = (Integer)colorList.get(5);
			backgroundIndicator.setVisibility(View.INVISIBLE);
			backgroundIndicator = (ImageView) findViewById(R.id.background_color_6_select);
			backgroundIndicator.setVisibility(View.VISIBLE);
			break;
		case R.id.background_color_7:
			backgroundColor = (Integer)colorList.get(6);
			backgroundIndicator.setVisibility(View.INVISIBLE);
			backgroundIndicator = (ImageView) findViewById(R.id.background_color_7_select);
			backgroundIndicator.setVisibility(View.VISIBLE);
			break;
		case R.id.background_color_8:
			backgroundColor = (Integer)colorList.get(7);
			backgroundIndicator.setVisibility(View.INVISIBLE);
			backgroundIndicator = (ImageView) findViewById(R.id.background_color_8_select);
			backgroundIndicator.setVisibility(View.VISIBLE);
			break;
		case R.id.background_color_9:
			backgroundColor = (Integer)colorList.get(8);
			backgroundIndicator.setVisibility(View.INVISIBLE);
			backgroundIndicator = (ImageView) findViewById(R.id.background_color_9_select);
			backgroundIndicator.setVisibility(View.VISIBLE);
			break;
		case R.id.background_color_10:
			backgroundColor = (Integer)colorList.get(9);
			backgroundIndicator.setVisibility(View.INVISIBLE);
			backgroundIndicator = (ImageView) findViewById(R.id.background_color_10_select);
			backgroundIndicator.setVisibility(View.VISIBLE);
			break;
			
		// The default preset is text colour index 1, background index 0, full opacity, slot 1 type
		// 3 and slot 2 type 2. setProgress also reaches onProgressChanged when the value changes.
		case R.id.default_btn:
			textColor = (Integer)colorList.get(1);
			backgroundColor = (Integer)colorList.get(0);
			popupAlpha = 255;
			alphaSeekBar.setProgress(popupAlpha);
			
			popupValues.set(0, 3);
			popupValues.set(1, 2);
			// The old marks are hidden before the select methods run, because those methods only
			// ever make marks visible.
			textIndicator.setVisibility(View.INVISIBLE);
			backgroundIndicator.setVisibility(View.INVISIBLE);
			selectTextColorIndicator(textColor);
			selectBackgroundColorIndicator(backgroundColor);
			refreshPopupPreview();
			break;
			
		// Returns without repainting, because the slot change happens later through the dialog's
		// item listener.
		case R.id.popup_1:
			showPopupDialog(R.id.popup_1);
			return;
			
		case R.id.popup_2:
			showPopupDialog(R.id.popup_2);
			return;
			
		// Settings reach the service only here. A RemoteException skips the remaining setters, and
		// the screen still closes. Before the service has connected the tap does nothing.
		case R.id.confirm_btn: 
			if(service == null)
				return;
			try {
				service.setPopupAlpha(popupAlpha);
				service.setTextColor(textColor);
				service.setBackgroundColor(backgroundColor);
				service.setPopupItem(R.id.popup_1, (Integer)popupValues.get(0));
				service.setPopupItem(R.id.popup_2, (Integer)popupValues.get(1));
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			finish();
			return;
		}
		
		// Shared tail for the swatch and default cases. Alpha is set after the background colour
		// so the preview keeps the slider's transparency.
		applyTextColor(textColor);
		previewLayout.setBackgroundColor(backgroundColor);
		previewLayout.getBackground().setAlpha(popupAlpha);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept so onWindowFocusChanged can reapply immersive mode to the same view.
		decorView = getWindow().getDecorView();
		AppUtils.setImmersive(decorView);
		setContentView(R.layout.popup_settings);
		actionBar = getActionBar();
		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
		
		textIndicator = (ImageView) findViewById(R.id.text_color_1_select);
		backgroundIndicator = (ImageView) findViewById(R.id.background_color_1_select);
		colorList = new ArrayList();
		initColorList();
		bindRemoteService();
		popupValues = new ArrayList();
		alphaSeekBar = (SeekBar) findViewById(R.id.setting_seekbar);
		previewLayout = (RelativeLayout) findViewById(R.id.popup_preview);
		durationText = (AnimationTextView) previewLayout.findViewById(R.id.popup_duration);
		// Each AnimationTextView in the preview is switched with usePopupLayout before it is used.
		durationText.usePopupLayout();
		durationText.setText(R.string.init_time);
		
		icon1 = (ImageView) previewLayout.findViewById(R.id.popup_icon_1);
		icon2 = (ImageView) previewLayout.findViewById(R.id.popup_icon_2);
		
		value1Text = (AnimationTextView) previewLayout.findViewById(R.id.popup_value_1);
		value1Text.usePopupLayout();
		value2Text = (AnimationTextView) previewLayout.findViewById(R.id.popup_value_2);
		value2Text.usePopupLayout();
		unit1Text = (TextView) previewLayout.findViewById(R.id.popup_unit_1);
		unit2Text = (TextView) previewLayout.findViewById(R.id.popup_unit_2);
		// Max 255 matches the alpha range that setAlpha accepts, so progress maps to alpha one to
		// one.
		alphaSeekBar.setMax(255);
		alphaSeekBar.setOnSeekBarChangeListener(this);
		findViewById(R.id.text_color_1).setOnClickListener(this);
		findViewById(R.id.text_color_2).setOnClickListener(this);
		findViewById(R.id.text_color_3).setOnClickListener(this);
		findViewById(R.id.text_color_4).setOnClickListener(this);
		findViewById(R.id.text_color_5).setOnClickListener(this);
		findViewById(R.id.text_color_6).setOnClickListener(this);
		findViewById(R.id.text_color_7).setOnClickListener(this);
		findViewById(R.id.text_color_8).setOnClickListener(this);
		findViewById(R.id.text_color_9).setOnClickListener(this);
		findViewById(R.id.text_color_10).setOnClickListener(this);
		findViewById(R.id.background_color_1).setOnClickListener(this);
		findViewById(R.id.background_color_2).setOnClickListener(this);
		findViewById(R.id.background_color_3).setOnClickListener(this);
		findViewById(R.id.background_color_4).setOnClickListener(this);
		findViewById(R.id.background_color_5).setOnClickListener(this);
		findViewById(R.id.background_color_6).setOnClickListener(this);
		findViewById(R.id.background_color_7).setOnClickListener(this);
		findViewById(R.id.background_color_8).setOnClickListener(this);
		findViewById(R.id.background_color_9).setOnClickListener(this);
		findViewById(R.id.background_color_10).setOnClickListener(this);
		findViewById(R.id.default_btn).setOnClickListener(this);
		findViewById(R.id.confirm_btn).setOnClickListener(this);
		// The slot views are looked up inside previewLayout. Their ids also serve as the slot keys
		// sent to showPopupDialog and service.setPopupItem.
		previewLayout.findViewById(R.id.popup_1).setOnClickListener(this);
		previewLayout.findViewById(R.id.popup_2).setOnClickListener(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissed here so the dialog window does not outlive the activity.
		if(popupDialog != null)
			popupDialog.dismiss();
		try {
			// With EnterMode 2 the popup window is restarted through the service. This must run
			// before unbindRemoteService drops the binding. A service that never connected never
			// removed it.
			if(getIntent().getIntExtra("EnterMode", 0) == 2 && service != null) {
				service.startPopUpWindow();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		unbindRemoteService();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		}
		return true;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		popupAlpha = progress;
		previewLayout.getBackground().setAlpha(popupAlpha);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		AppUtils.setImmersive(decorView);
	}
}
