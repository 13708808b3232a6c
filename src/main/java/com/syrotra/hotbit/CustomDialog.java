/*
 * Shows one of several small dialogs as an Activity, chosen by the "dialogSort" int extra of the
 * launching intent, and reports the user's choice back to the caller through setResult result
 * codes and extras. onCreate binds the exercise service, looks up the shared title, content and
 * button frame of custom_dialog, then calls configureDialog, which inflates a sort-specific view
 * into contentView and shows one of three button rows. onClick and onBackPressed branch on the
 * same dialogSort field to choose the result code and extras, so a new sort needs matching cases
 * in configureDialog, onClick and, where back should report something, onBackPressed. The service
 * binding lasts from onCreate to onDestroy.
 */
package com.syrotra.hotbit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import com.syrotra.adapter.DialogListAdapter;
import com.syrotra.adapter.HotbitDBAdapter;
import com.syrotra.aidl.RemoteService;
import com.syrotra.aidl.RemoteServiceCallback;
import com.syrotra.util.AppUtils;
import com.syrotra.util.HeartRateConstants;

/*****************************************************************
 *
 * Customized Dialog :
 *   e.g.) Exercise select dialog, LowBattery warning dialog, Clear exercise confirm dialog, etc.
 *
 *****************************************************************/
public class CustomDialog extends Activity implements View.OnClickListener, HeartRateConstants {

	/**
	 * Content view inflated by the current sort and added into contentView; each sort's case
	 * reassigns it.
	 */
	private View dialogView;
	private ImageView bottomLine;
	private TextView contentText;
	/**
	 * Made visible only by the detail dialog (sort 4), which also sets its image.
	 */
	private ImageView titleImage;

	/**
	 * Read once in onCreate from the "dialogSort" extra, defaulting to 0; 0 matches no case in
	 * configureDialog, so an unknown sort shows the bare frame with no button listeners attached.
	 */
	private int dialogSort;

	/**
	 * Exercise-kind radios of sort 1 are display only: they are made non-clickable and the choice
	 * is made by tapping the surrounding row layouts.
	 */
	private RadioButton walkRadio;
	private RadioButton runRadio;
	private RadioButton mountaineeringRadio;
	private RadioButton bicycleRadio;
	private RadioButton trainingRadio;
	private RadioButton coachingRadio;
	
	/**
	 * Buttons of the one-, two- and three-button rows; configureDialog picks which row is visible,
	 * and every click is routed to onClick, which tells them apart by view id.
	 */
	private Button oneButton;
	Button twoLeftButton;
	private Button twoRightButton;
	private Button threeLeftButton;
	private Button threeMiddleButton;
	private Button threeRightButton;
	
	/**
	 * The three parts of the frame; onCreate gives all three the shared contentLayoutParams, and
	 * some detail items in a Korean locale swap in full-width params.
	 */
	private RelativeLayout titleView;
	private RelativeLayout contentView;
	private RelativeLayout buttonView;
	
	private LinearLayout oneLayout;
	private LinearLayout twoLayout;
	private LinearLayout threeLayout;

	private HotbitDBAdapter dbAdapter;
	
	/**
	 * Holder for the intent passed to setResult. For sorts 14 and 17 it is the launching intent
	 * itself, so the caller gets back its own extras with "min" (and "sec") overwritten.
	 */
	private Intent resultIntent;
	/**
	 * Kept so onWindowFocusChanged can re-apply immersive mode to the same window.
	 */
	private View decorView;
	/**
	 * Width from AppUtils.getDialogMinWidth with wrapped height; one object is shared by the frame
	 * parts and by the content of sorts 1, 14 and 17. Sort 5 replaces the field with a narrower
	 * object, which does not change the frame parts that already hold the first one.
	 */
	private LinearLayout.LayoutParams contentLayoutParams;
	
	/**
	 * Current exercise kind 1 to 6 from the launching intent; it decides which radio starts
	 * checked and, in onClick, suppresses a result when the user taps the kind that is already
	 * selected.
	 */
	private int exerciseKind;
	
	/**
	 * Set by showListDialog from "informSelectedItem"; decides which entry is removed from the
	 * list.
	 */
	int selectedItem = 0;
	int chosenItem = 0;
	
	/**
	 * Static, so it is shared by every instance of this activity; each onCreate replaces it.
	 */
	static Toast toast;
	
	/**
	 * Results of the time picker and repeat-count dialogs. For sort 17, minuteValue holds the repeat
	 * count.
	 */
	int minuteValue = 1;
	/**
	 * Seconds of the time picker; sort 14 seeds it from the "sec" extra and onClick returns it as
	 * "sec".
	 */
	int secondValue = 0;

	/**
	 * Null until the binding connects; both uses in this class check for null before calling it.
	 */
	RemoteService service;

	TextView titleText;
	DialogListAdapter listAdapter;

	/**
	 * Only assigned by sort 5; onClick reads it only when dialogSort is 5.
	 */
	EditText renameEdit;

	String lastMinuteText = null;
	String lastSecondText = null;

	/**
	 * Created with the instance so the same connection object is passed to bindService and later
	 * to unbindService.
	 */
	private ServiceConnection serviceConnection = new CustomDialogServiceConnection(this);

	/**
	 * releaseService unregisters this exact instance, so the object must not be replaced while the
	 * service may hold it.
	 */
	RemoteServiceCallback serviceCallback= new CustomDialogCallback(this);

	/**
	 * Binds by an implicit action string with BIND_AUTO_CREATE, so the service is created if it is
	 * not running; the connection result arrives later through serviceConnection, not during this
	 * call.
	 */
	private void bindExerciseService(){
		bindService(new Intent("com.syrotra.hotbit.startservice"), serviceConnection, Context.BIND_AUTO_CREATE);
	}

	/**
	 * The callback is unregistered before unbinding so the service no longer holds it after the
	 * connection is gone. Unregistering is skipped while service is still null; the binding made
	 * in onCreate is always released.
	 */
	private void releaseService(){
		try{
			if(service!= null){
				service.unregisterCallback(serviceCallback);
			}
		}catch(RemoteException e){
			e.printStackTrace();
		}
		// Runs even when unregistering threw, so the binding from onCreate is released in every
		// case.
		unbindService(serviceConnection);
	}

	/**
	 * Builds the exercise list for sort 2, leaving out the entry the caller says is already
	 * selected; item taps go to ItemSelectListener rather than onClick.
	 */
	private void showListDialog() {
		// Defaults to 0 when the extra is absent, and 0 removes nothing from the list.
		selectedItem = getIntent().getIntExtra("informSelectedItem", 0);
		dialogView = getLayoutInflater().inflate(R.layout.dialog_layout, null);
		ListView listView = (ListView) dialogView.findViewById(R.id.dialog_listview);
		listAdapter = new DialogListAdapter(this);
		// The mapping from selectedItem to adapter position is not in order: 2 removes position 0,
		// 3 removes 2, 4 removes 1, then 5 to 8 remove 3 to 6. For example selectedItem 4 drops
		// the entry at position 1. Values outside 2 to 8 leave the full list.
		switch (selectedItem) { // remove the currently selected item from the list
		case 2:
			listAdapter.removeItem(0);
			break;
		case 3:
			listAdapter.removeItem(2);
			break;
		case 4:
			listAdapter.removeItem(1);
			break;
		case 5:
			listAdapter.removeItem(3);
			break;
		case 6:
			listAdapter.removeItem(4);
			break;
		case 7:
			listAdapter.removeItem(5);
			break;
		case 8:
			listAdapter.removeItem(6);
			break;
		}
		listView.setAdapter(listAdapter);
		contentView.addView(dialogView);
		listView.setOnItemClickListener(new ItemSelectListener(this));
	}

	// Metrics - heartrate, distance, calorie, speed, altitude
	// VO2(avg), Power(avg)
	// EPOC, EPOC-calorie
	private void showDetailDialog() {

		// Item ids 201 to 215 select the metric; any other id, including the default 0, leaves the
		// title, icon and text unset while the icon view is still shown and the OK button still
		// closes the dialog.
		int selectedItemId = getIntent().getIntExtra("detailItemId", 0);

		dialogView = getLayoutInflater().inflate(R.layout.text_view, null);
		contentView.addView(dialogView);
		// A single OK button; its click goes through onClick to onBackPressed, which for sort 4
		// only finishes.
		oneLayout.setVisibility(View.VISIBLE);
		oneButton.setOnClickListener(this);
		
		// Centres the title text vertically so it lines up with the icon shown beside it.
		titleText.setGravity(android.view.Gravity.CENTER_VERTICAL);
		
		contentText = (TextView) dialogView.findViewById(R.id.content_text);
		titleImage.setVisibility(View.VISIBLE);
		
		// Two-letter language code of the current configuration, compared below against "ko".
		String language = getResources().getConfiguration().locale.getLanguage();
		
		// Full-width, wrap-height params used only by the Korean branches below in place of the
		// fixed dialog width.
		LinearLayout.LayoutParams languageLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		switch (selectedItemId) {
		case 201:
			titleImage.setImageResource(R.drawable.btn_heart);
			titleText.setText(R.string.heartrate);
			contentText.setText(R.string.notification_heartrate);
			break;

		case 202:
			titleImage.setImageResource(R.drawable.btn_distance);
			titleText.setText(R.string.distance);
			contentText.setText(R.string.notification_distance);
			break;

		case 203:
			titleImage.setImageResource(R.drawable.btn_calorie);
			titleText.setText(R.string.calorie);
			contentText.setText(R.string.notification_kcalorie);
			break;

		case 204:
			titleImage.setImageResource(R.drawable.btn_speed);
			titleText.setText(R.string.speed);
			contentText.setText(R.string.notification_speed);
			break;

		case 205:
			titleImage.setImageResource(R.drawable.btn_altitude);
			titleText.setText(R.string.altitude);
			contentText.setText(R.string.notification_altitude);
			break;

		case 206:
			titleImage.setImageResource(R.drawable.btn_power);
			titleText.setText(R.string.level);
			contentText.setText(R.string.notification_level);
			break;
		case 207:
			
			
			// In a Korean locale the title, content and button parts switch to full width; only
			// items 207, 211, 214 and 215 do this.
			if(language.equals("ko")){
				titleView.setLayoutParams(languageLayoutParams);
				contentView.setLayoutParams(languageLayoutParams);
				buttonView.setLayoutParams(languageLayoutParams);
			}
			
			
			titleImage.setImageResource(R.drawable.btn_vo2);
			titleText.setText(R.string.vo2);
			contentText.setText(R.string.notification_vo2);
			break;

		case 208:
			titleImage.setImageResource(R.drawable.btn_time);
			titleText.setText(R.string.time);
			contentText.setText(R.string.notification_time);
			break;

		case 209:
			titleImage.setImageResource(R.drawable.btn_heart_avg);
			titleText.setText(R.string.heartrate_avg);
			contentText.setText(R.string.notification_heartrate_avg);
			break;

		case 210:
			titleImage.setImageResource(R.drawable.btn_power_avg);
			titleText.setText(R.string.level_avg);
			contentText.setText(R.string.notification_level_avg);
			break;

		case 211:
			
			if(language.equals("ko")){
				titleView.setLayoutParams(languageLayoutParams);
				contentView.setLayoutParams(languageLayoutParams);
				buttonView.setLayoutParams(languageLayoutParams);
			}
			
			
			titleImage.setImageResource(R.drawable.btn_vo2_avg);
			titleText.setText(R.string.vo2_avg);
			contentText.setText(R.string.notification_vo2_avg);
			break;

		case 212:
			titleImage.setImageResource(R.drawable.btn_speed_avg);
			titleText.setText(R.string.speed_avg);
			contentText.setText(R.string.notification_speed_avg);
			break;

		case 213:
			titleImage.setImageResource(R.drawable.btn_altitude_max);
			titleText.setText(R.string.altitude_max);
			contentText.setText(R.string.notification_altitude_max);
			break;

		case 214:
			
			if(language.equals("ko")){
				titleView.setLayoutParams(languageLayoutParams);
				contentView.setLayoutParams(languageLayoutParams);
				buttonView.setLayoutParams(languageLayoutParams);
			}
			
			
			titleImage.setImageResource(R.drawable.btn_epoc);
			titleText.setText(R.string.epoc);
			contentText.setText(R.string.notification_epoc);
			break;

		case 215:

			if(language.equals("ko")){
				titleView.setLayoutParams(languageLayoutParams);
				contentView.setLayoutParams(languageLayoutParams);
				buttonView.setLayoutParams(languageLayoutParams);
			}

			titleImage.setImageResource(R.drawable.btn_calorie_epoc);
			titleText.setText(R.string.epoc_calorie);
			contentText.setText(R.string.notification_epoc_calorie);
			break;
		}
	}

	/**
	 * Builds the dialog for one sort: each case inflates its content into contentView, shows or
	 * hides bottomLine, buttonView and the three button rows, and attaches onClick only to the
	 * buttons that sort uses, so any other button does nothing. It depends on the frame views that
	 * onCreate looks up first.
	 */
	public void configureDialog(int sort) {

		switch (sort) {
		
		case 1: // exercise kind select
			// With the default 0 no radio is checked.
			exerciseKind = getIntent().getIntExtra("exerciseKind", 0);
			dialogView = getLayoutInflater().inflate(R.layout.exercise_select_dialog, null);
			LinearLayout selectDialogLayout = (LinearLayout) dialogView.findViewById(R.id.select_dialog_layout);
			selectDialogLayout.setLayoutParams(contentLayoutParams);
			titleText.setText(R.string.exercise_kind_select);
			contentView.addView(dialogView);
			// Sort 1 has no button row; tapping a row both picks the kind and closes the dialog.
			bottomLine.setVisibility(View.GONE);
			buttonView.setVisibility(View.GONE);
			walkRadio = (RadioButton) dialogView.findViewById(R.id.exercise_walk);
			runRadio = (RadioButton) dialogView.findViewById(R.id.exercise_run);
			mountaineeringRadio = (RadioButton) dialogView.findViewById(R.id.exercise_mountaineering);
			bicycleRadio = (RadioButton) dialogView.findViewById(R.id.exercise_bicycle);
			trainingRadio = (RadioButton) dialogView.findViewById(R.id.exercise_training);
			coachingRadio = (RadioButton) dialogView.findViewById(R.id.exercise_coaching);
			// let the selected radio be checked
			switch (exerciseKind) {
			case 1:

				walkRadio.setChecked(true);
				break;
			case 2:
				runRadio.setChecked(true);
				break;
			case 3:
				mountaineeringRadio.setChecked(true);
				break;
			case 4:
				bicycleRadio.setChecked(true);
				break;
			case 5:
				trainingRadio.setChecked(true);
				break;
			case 6:
				coachingRadio.setChecked(true);
				break;
			}
			LinearLayout walk = (LinearLayout) dialogView.findViewById(R.id.exercise_walk_view);
			LinearLayout run = (LinearLayout) dialogView.findViewById(R.id.exercise_run_view);
			LinearLayout mountaineering = (LinearLayout) dialogView.findViewById(R.id.exercise_mountaineering_view);
			LinearLayout bicycle = (LinearLayout) dialogView.findViewById(R.id.exercise_bicycle_view);
			LinearLayout training = (LinearLayout) dialogView.findViewById(R.id.exercise_training_view);
			LinearLayout coaching = (LinearLayout) dialogView.findViewById(R.id.exercise_coaching_view);
			walk.setOnClickListener(this);
			run.setOnClickListener(this);
			mountaineering.setOnClickListener(this);
			bicycle.setOnClickListener(this);
			training.setOnClickListener(this);
			coaching.setOnClickListener(this);
			// With the radios non-clickable, taps on them are not consumed by the radio and reach
			// the row layout's listener instead.
			walkRadio.setClickable(false);
			runRadio.setClickable(false);
			mountaineeringRadio.setClickable(false);
			bicycleRadio.setClickable(false);
			trainingRadio.setClickable(false);
			coachingRadio.setClickable(false);
			break;
			
		case 2: // list dialog
			// The list is built before the title is set; sort 2 also hides the buttons and closes
			// only through an item tap or back.
			showListDialog();
			titleText.setText(R.string.exercise_select);
			bottomLine.setVisibility(View.GONE);
			buttonView.setVisibility(View.GONE);
			break;
		
		case 3: // finish
			// Finish dialog with three buttons. In onClick the left, middle and right buttons
			// return RESULT_OK with intent flags 2, 1 and 0, and back returns flags 2, the same as
			// the left button.
			dialogView = getLayoutInflater().inflate(R.layout.text_view, null);
			contentView.addView(dialogView);
			contentText = (TextView) dialogView.findViewById(R.id.content_text);
			bottomLine.setVisibility(View.VISIBLE);
			buttonView.setVisibility(View.VISIBLE);
			
			oneLayout.setVisibility(View.INVISIBLE);
			twoLayout.setVisibility(View.INVISIBLE);
			threeLayout.setVisibility(View.VISIBLE);
			
			titleText.setText(R.string.finish);
			contentText.setText(R.string.finish_context);
			threeLeftButton.setOnClickListener(this);
			threeMiddleButton.setOnClickListener(this);
			threeRightButton.setOnClickListener(this);
			break;
			
		case 4:
			showDetailDialog();
			break;
			
		case 5: // EXERCISE NAME - resets the name
			String tempNewName = getIntent().getStringExtra("renameTitle");
			dialogView = getLayoutInflater().inflate(R.layout.edit_dialog_layout, null, false);
			LinearLayout editLayoutParent = (LinearLayout) dialogView.findViewById(R.id.dialog_edit_layout_parent);
			renameEdit = (EditText) dialogView.findViewById(R.id.dialog_edit_layout);
			// Narrower than the frame by twice dialog_layout_margin; the cast applies before the
			// multiply. For example a 600 px minimum width and a 20.6 px margin give 600 - 20 * 2
			// = 560 px.
			contentLayoutParams = new LinearLayout.LayoutParams(AppUtils.getDialogMinWidth(this) - (int) getResources().getDimension(R.dimen.dialog_layout_margin) * 2, LinearLayout.LayoutParams.WRAP_CONTENT);
			renameEdit.setLayoutParams(contentLayoutParams);
			// RenameLengthWatcher is given this activity and watches every edit of the name.
			renameEdit.addTextChangedListener(new RenameLengthWatcher(this));

			editLayoutParent.setPadding((int) getResources().getDimension(R.dimen.dialog_layout_margin), (int) getResources().getDimension(R.dimen.dialog_layout_margin), (int) getResources().getDimension(R.dimen.dialog_layout_margin), (int) getResources().getDimension(R.dimen.dialog_layout_margin));
			titleText.setText(R.string.exercise_rename);
			twoLayout.setVisibility(View.VISIBLE);
			contentView.addView(dialogView);
			twoLeftButton.setOnClickListener(this);
			twoRightButton.setOnClickListener(this);
			
			// Shows the current name and places the cursor at its end; the launching intent must
			// carry "renameTitle", because its length is read here.
			renameEdit.setText(tempNewName);
			renameEdit.setSelection(tempNewName.length());
			break;
			
		// Sorts 6 and 7 differ only in the message text; the single OK button goes through
		// onBackPressed, which for these sorts just closes.
		case 6: // low battery (twenty)
			dialogView = getLayoutInflater().inflate(R.layout.text_view, null);
			contentView.addView(dialogView);
			contentText = (TextView) dialogView.findViewById(R.id.content_text);
			
			bottomLine.setVisibility(View.VISIBLE);
			buttonView.setVisibility(View.VISIBLE);
			
			oneLayout.setVisibility(View.VISIBLE);
			twoLayout.setVisibility(View.INVISIBLE);
			threeLayout.setVisibility(View.INVISIBLE);
			
			titleText.setText(R.string.low_battery);
			contentText.setText(R.string.notification_battery_twenty);
			oneButton.setOnClickListener(this);
			break;
			
		case 7: // low battery (ten)
			dialogView = getLayoutInflater().inflate(R.layout.text_view, null);
			contentView.addView(dialogView);
			contentText = (TextView) dialogView.findViewById(R.id.content_text);
			
			bottomLine.setVisibility(View.VISIBLE);
			buttonView.setVisibility(View.VISIBLE);
			
			oneLayout.setVisibility(View.VISIBLE);
			twoLayout.setVisibility(View.INVISIBLE);
			threeLayout.setVisibility(View.INVISIBLE);
			
			titleText.setText(R.string.low_battery);
			contentText.setText(R.string.notification_battery_ten);
			oneButton.setOnClickListener(this);
			break;
			
		// Left button starts the exercise through the bound service, as handled in onClick; the
		// right button only closes.
		case 8: // ask to continue exercise
			dialogView = getLayoutInflater().inflate(R.layout.text_view, null);
			contentView.addView(dialogView);
			contentText = (TextView) dialogView.findViewById(R.id.content_text);
			
			bottomLine.setVisibility(View.VISIBLE);
			buttonView.setVisibility(View.VISIBLE);
			
			oneLayout.setVisibility(View.INVISIBLE);
			twoLayout.setVisibility(View.VISIBLE);
			threeLayout.setVisibility(View.INVISIBLE);
			
			titleText.setText(R.string.low_battery);
			contentText.setText(R.string.notification_battery_confirm_exercise);
			twoLeftButton.setOnClickListener(this);
			twoRightButton.setOnClickListener(this);
			break;
			
		case 9: // weather

			// Each weather value comes from its own string extra; a missing extra is printed as
			// "null" by the string concatenation below.
			Intent intent = getIntent();
			Resources resource = getResources();

			String temperature  = resource.getString(R.string.temperature);
			String temperatureValue = intent.getStringExtra("temperature");
			String humidity  = resource.getString(R.string.humidity);
			String humidityValue = intent.getStringExtra("humidity");
			String wind = resource.getString(R.string.wind);
			String windValue = intent.getStringExtra("wind");
			String sunrise = resource.getString(R.string.sunrise);
			String sunriseValue = intent.getStringExtra("sunrise");
			String sunset = resource.getString(R.string.sunset);
			String sunsetValue = intent.getStringExtra("sunset");

			dialogView = getLayoutInflater().inflate(R.layout.text_view, null);
			contentView.addView(dialogView);
			contentText = (TextView) dialogView.findViewById(R.id.content_text);
			// The provider line is shown only by this sort.
			TextView provideText = (TextView)dialogView.findViewById(R.id.provide);
			provideText.setText(R.string.provide);
			provideText.setVisibility(View.VISIBLE);

			bottomLine.setVisibility(View.VISIBLE);
			buttonView.setVisibility(View.VISIBLE);

			oneLayout.setVisibility(View.VISIBLE);
			twoLayout.setVisibility(View.INVISIBLE);
			threeLayout.setVisibility(View.INVISIBLE);

			titleText.setText(R.string.weather);
			// Five lines of "label value", one each for temperature, humidity, wind, sunrise and
			// sunset.
			contentText.setText(temperature+" "+temperatureValue+"\n"+humidity+" "+humidityValue+"\n"+wind+" "+windValue+"\n"+sunrise+" "+sunriseValue+"\n"+sunset+" "+sunsetValue);
			oneButton.setOnClickListener(this);
			break;
			
		// Left button returns result code 10 with "updateCheck" true; the right button and back
		// return code 10 with false.
		case 10: // update
			dialogView = getLayoutInflater().inflate(R.layout.text_view, null);
			contentView.addView(dialogView);
			contentText = (TextView) dialogView.findViewById(R.id.content_text);
			
			contentText.setText(R.string.last_version_msg);
			
			bottomLine.setVisibility(View.VISIBLE);
			buttonView.setVisibility(View.VISIBLE);
			
			oneLayout.setVisibility(View.INVISIBLE);
			twoLayout.setVisibility(View.VISIBLE);
			threeLayout.setVisibility(View.INVISIBLE);
			
			titleText.setText(R.string.notification);
			
			twoLeftButton.setOnClickListener(this);
			twoRightButton.setOnClickListener(this);
			break;
			
		// Same pattern as sort 10 with the "sendCheck" extra and result code 11.
		case 11: // send log
			dialogView = getLayoutInflater().inflate(R.layout.text_view, null);
			contentView.addView(dialogView);
			contentText = (TextView) dialogView.findViewById(R.id.content_text);
			
			contentText.setText(R.string.send_server_log);
			
			bottomLine.setVisibility(View.VISIBLE);
			buttonView.setVisibility(View.VISIBLE);
			
			oneLayout.setVisibility(View.INVISIBLE);
			twoLayout.setVisibility(View.VISIBLE);
			threeLayout.setVisibility(View.INVISIBLE);
			
			titleText.setText(R.string.notification);
			
			twoLeftButton.setOnClickListener(this);
			twoRightButton.setOnClickListener(this);
			break;
			
		// Left button returns code 12 with "relayCheck" true; the right button and back set no
		// result, so the caller gets the activity's default canceled result.
		case 12: // relay exercise
			dialogView = getLayoutInflater().inflate(R.layout.text_view, null);
			contentView.addView(dialogView);
			contentText = (TextView) dialogView.findViewById(R.id.content_text);
			
			contentText.setText(R.string.relay_exercise_notice);
			
			bottomLine.setVisibility(View.VISIBLE);
			buttonView.setVisibility(View.VISIBLE);
			
			oneLayout.setVisibility(View.INVISIBLE);
			twoLayout.setVisibility(View.VISIBLE);
			threeLayout.setVisibility(View.INVISIBLE);
			
			titleText.setText(R.string.relay_exercise);
			
			twoLeftButton.setOnClickListener(this);
			twoRightButton.setOnClickListener(this);
			break;
			
		case 13: // delete
			
			dialogView = getLayoutInflater().inflate(R.layout.text_view, null);
			contentView.addView(dialogView);
			contentText = (TextView) dialogView.findViewById(R.id.content_text);
			
			titleText.setText(R.string.exercise_delete);
			
			bottomLine.setVisibility(View.VISIBLE);
			buttonView.setVisibility(View.VISIBLE);
			
			oneLayout.setVisibility(View.INVISIBLE);
			twoLayout.setVisibility(View.VISIBLE);
			threeLayout.setVisibility(View.INVISIBLE);
			
			// The count fills the format specifier of confirm_delete_notice; the left button
			// confirms with result code 13 and no extras.
			int deleteCount = getIntent().getIntExtra("deleteCount", 0);
			String notice = String.format(getResources().getString(R.string.confirm_delete_notice), deleteCount);
			contentText.setText(notice);
			
			twoLeftButton.setOnClickListener(this);
			twoRightButton.setOnClickListener(this);
			
			break;
			
		case 14: // time picker
			
			// Defaults are 1 minute and 0 seconds when the caller passes no values.
			minuteValue = getIntent().getIntExtra("min", 1);
			secondValue = getIntent().getIntExtra("sec", 0);
			
			dialogView = getLayoutInflater().inflate(R.layout.timepicker, null);
			
			// total background 
			LinearLayout timepickerBackground = (LinearLayout) dialogView.findViewById(R.id.timepicker_layout);
			timepickerBackground.setLayoutParams(contentLayoutParams);
			
			contentView.addView(dialogView);
			
			// text minute
			EditText minText = (EditText)dialogView.findViewById(R.id.min_text);
			// text second
			EditText secText = (EditText)dialogView.findViewById(R.id.sec_text);
			
			// set click listener
			TimePickerClickListener timePickerClickListener = new TimePickerClickListener(this, minText, secText);
			
			Button plusButtonMinute = (Button)dialogView.findViewById(R.id.min_plus);
			Button minusButtonMinute = (Button)dialogView.findViewById(R.id.min_minus);
			
			plusButtonMinute.setOnClickListener(timePickerClickListener);
			minusButtonMinute.setOnClickListener(timePickerClickListener);
			
			Button plusButtonSecond = (Button)dialogView.findViewById(R.id.sec_plus);
			Button minusButtonSecond = (Button)dialogView.findViewById(R.id.sec_minus);
			
			plusButtonSecond.setOnClickListener(timePickerClickListener);
			minusButtonSecond.setOnClickListener(timePickerClickListener);
			
			minText.setText(AppUtils.padTwoDigits(minuteValue));
			secText.setText(AppUtils.padTwoDigits(secondValue));
			
			// Title shows both values, each passed through AppUtils.padTwoDigits and followed by
			// the minute or second label.
			titleText.setText( AppUtils.padTwoDigits(minuteValue) + getResources().getString(R.string.minute) + " " + AppUtils.padTwoDigits(secondValue) + getResources().getString(R.string.second));
			
			bottomLine.setVisibility(View.VISIBLE);
			buttonView.setVisibility(View.VISIBLE);
			
			oneLayout.setVisibility(View.INVISIBLE);
			twoLayout.setVisibility(View.VISIBLE);
			threeLayout.setVisibility(View.INVISIBLE);
			
			twoLeftButton.setOnClickListener(this);
			twoRightButton.setOnClickListener(this);
			
			// Text watchers follow typed edits to the two fields, in addition to the plus and
			// minus buttons.
			minText.addTextChangedListener(new MinuteTextWatcher(this, minText));
			secText.addTextChangedListener(new SecondTextWatcher(this, secText));
			
			break;
			
		case 20: // interval count
			dialogView = getLayoutInflater().inflate(R.layout.interval_count, null);
			break;
			
		// Reuses the time picker layout with the spacer and the seconds column hidden, so the
		// minutes column becomes a repeat counter; its value is kept in minuteValue and returned
		// as "min" with result code 17.
		case 17: // repeat count
			
			dialogView = getLayoutInflater().inflate(R.layout.timepicker, null);
			
			// total background 
			LinearLayout timepickerBackground1 = (LinearLayout) dialogView.findViewById(R.id.timepicker_layout);
			timepickerBackground1.setLayoutParams(contentLayoutParams);
			
			contentView.addView(dialogView);
			
			// text minute
			EditText repeatCountText = (EditText)dialogView.findViewById(R.id.min_text);
			// Default repeat count is 1.
			minuteValue = getIntent().getIntExtra("min", 1);
			titleText.setText(AppUtils.padTwoDigits(minuteValue) + getResources().getString(R.string.times));
			repeatCountText.setText(AppUtils.padTwoDigits(minuteValue));
			
			Space spacer = (Space)dialogView.findViewById(R.id.space_picker);
			spacer.setVisibility(View.GONE);
			
			LinearLayout secondPicker = (LinearLayout)dialogView.findViewById(R.id.sec_picker);
			secondPicker.setVisibility(View.GONE);
			
			RepeatCountClickListener repeatCountClickListener = new RepeatCountClickListener(this, repeatCountText);
			
			Button repeatCountPlus = (Button)dialogView.findViewById(R.id.min_plus);
			Button repeatCountMinus = (Button)dialogView.findViewById(R.id.min_minus);
			
			repeatCountPlus.setOnClickListener(repeatCountClickListener);
			repeatCountMinus.setOnClickListener(repeatCountClickListener);
	
			bottomLine.setVisibility(View.VISIBLE);
			buttonView.setVisibility(View.VISIBLE);
			
			oneLayout.setVisibility(View.INVISIBLE);
			twoLayout.setVisibility(View.VISIBLE);
			threeLayout.setVisibility(View.INVISIBLE);
			
			twoLeftButton.setOnClickListener(this);
			twoRightButton.setOnClickListener(this);
			
			break;
			
		// Notice with a single OK button that closes through onBackPressed.
		case 22: // shared app notice
			
			dialogView = getLayoutInflater().inflate(R.layout.text_view, null);
			contentView.addView(dialogView);
			contentText = (TextView) dialogView.findViewById(R.id.content_text);
			
			bottomLine.setVisibility(View.VISIBLE);
			buttonView.setVisibility(View.VISIBLE);
			
			oneLayout.setVisibility(View.VISIBLE);
			twoLayout.setVisibility(View.INVISIBLE);
			threeLayout.setVisibility(View.INVISIBLE);
			
			titleText.setText(R.string.notice_shared_app);
			contentText.setText(R.string.confirm_shared_kakao);
			oneButton.setOnClickListener(this);
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Only sorts 2, 3, 10 and 11 set a result before closing; the other sorts close through
		// super.onBackPressed with no result. The one-button OK also lands here, so OK and back
		// behave alike.
		switch (dialogSort) {
		case 1:
			break;
			
		case 2: // dialog_layout
			Intent backIntent = new Intent();
			// Flags 2 is the same value the finish dialog's left button returns.
			backIntent.setFlags(2);
			setResult(Activity.RESULT_OK, backIntent);
			break;
			
		case 3: // exercise finish
			Intent exerciseIntent = new Intent();
			exerciseIntent.setFlags(2);
			setResult(Activity.RESULT_OK, exerciseIntent);
			break;
			
		case 4:
			break;
			
		case 5: // EXERCISE NAME - resets the name
			break;
			
		case 6:
			break;
			
		case 7:
			break;
			
		case 8:
			break;
			
		case 10:
			resultIntent = new Intent();
			resultIntent.putExtra("updateCheck", false);
			setResult(10, resultIntent);
			break;
			
		case 11:
			resultIntent = new Intent();
			resultIntent.putExtra("sendCheck", false);
			setResult(11, resultIntent);
			break;
		}
		// Always called last, so the activity finishes after any result has been set.
		super.onBackPressed();
	}


	@Override
	public void onClick(View v) {
		// Handles the button rows and the sort 1 exercise rows by view id; the button cases first
		// check dialogSort because the same buttons serve several sorts.
		switch (v.getId()) {
		// One Button
		case R.id.one_button: 
			onBackPressed();
			break;				
		// Two Layout left
		case R.id.two_layout_button_left:
			// Each sort confirms with its own result code, for example 124 with the edited
			// "renameTitle" for sort 5 and 13 with no extras for sort 13.
			if(dialogSort == 5){
				String finalName = renameEdit.getText().toString();
				Intent intent = new Intent();
				intent.putExtra("renameTitle", finalName);
				setResult(124, intent);
			} else if(dialogSort == 10) {
				resultIntent = new Intent();
				resultIntent.putExtra("updateCheck", true);
				setResult(10, resultIntent);
			} else if(dialogSort == 11) {
				resultIntent = new Intent();
				resultIntent.putExtra("sendCheck", true);
				setResult(11, resultIntent);
			} else if(dialogSort == 12){
				resultIntent = new Intent();
				resultIntent.putExtra("relayCheck", true);
				setResult(12, resultIntent);
			} else if(dialogSort == 13) {
				resultIntent = new Intent();
				setResult(13, resultIntent);
			} else if(dialogSort == 8){
				// Sort 8 starts the exercise directly through the bound service. The "relayCheck"
				// extra from the launching intent decides between a relay start and a normal
				// start. Before the service has connected the tap does nothing.
				if(service == null)
					return;
				try{
					if(getIntent().getBooleanExtra("relayCheck", false)){
						service.startRelayExercise();
					}else{
						service.startExercise();
					}
				}catch(RemoteException e){
					e.printStackTrace();
				}
			} else if(dialogSort == 14) {
				// The launching intent is returned so the caller gets its original extras back
				// with "min" and "sec" replaced by the picker values.
				resultIntent = getIntent();
				resultIntent.putExtra("min", minuteValue);
				resultIntent.putExtra("sec", secondValue);
				setResult(14, resultIntent);
			} else if(dialogSort == 17) {
				resultIntent = getIntent();
				resultIntent.putExtra("min", minuteValue);
				setResult(17, resultIntent);
			}
			// setResult has to come before finish for the caller to receive it; sorts not listed
			// above close with no result.
			finish();
			break;
		// Two Layout right
		case R.id.two_layout_button_right:
			// Only sorts 10 and 11 report a decline; for every other sort the right button just
			// closes.
			if(dialogSort == 10) {
				resultIntent = new Intent();
				resultIntent.putExtra("updateCheck", false);
				setResult(10, resultIntent);
			}  else if(dialogSort == 11) {
				resultIntent = new Intent();
				resultIntent.putExtra("sendCheck", false);
				setResult(11, resultIntent);
			}
			finish();
			break;
		// Three Layout left
		case R.id.three_layout_button_left:
			// The three-button row is used only by sort 3, so other sorts ignore these ids.
			if(dialogSort == 3) {
				resultIntent = new Intent();
				resultIntent.setFlags(2);
				setResult(Activity.RESULT_OK, resultIntent);
				finish();
			}
			break;
		// Three Layout middle
		case R.id.three_layout_button_middle:
			if(dialogSort == 3) {
				resultIntent = new Intent();
				resultIntent.setFlags(1);
				setResult(Activity.RESULT_OK, resultIntent);
				finish();
			}
			break;
		// Three Layout right
		case R.id.three_layout_button_right:
			if(dialogSort == 3) {
				resultIntent = new Intent();
				resultIntent.setFlags(0);
				setResult(Activity.RESULT_OK, resultIntent);
				finish();
			}
			break;
			
		case R.id.exercise_walk_view:
			// Tapping the kind that is already selected closes without a result; a different kind
			// returns result code 1 with its number in "exerciseKind". For example tapping run
			// while exerciseKind is 1 returns 2.
			if (exerciseKind != 1) {
				resultIntent = new Intent();
				resultIntent.putExtra("exerciseKind", 1);
				setResult(1, resultIntent);
			}
			finish();
			break;
			
		case R.id.exercise_run_view:
			if (exerciseKind != 2) {
				resultIntent = new Intent();
				resultIntent.putExtra("exerciseKind", 2);
				setResult(1, resultIntent);
			}
			finish();
			break;
			
		case R.id.exercise_mountaineering_view:
			if (exerciseKind != 3) {
				resultIntent = new Intent();
				resultIntent.putExtra("exerciseKind", 3);
				setResult(1, resultIntent);
			}
			finish();
			break;
			
		case R.id.exercise_bicycle_view:
			if (exerciseKind != 4) {
				resultIntent = new Intent();
				resultIntent.putExtra("exerciseKind", 4);
				setResult(1, resultIntent);
			}
			finish();
			break;
			
		case R.id.exercise_training_view:
			if (exerciseKind != 5) {
				resultIntent = new Intent();
				resultIntent.putExtra("exerciseKind", 5);
				setResult(1, resultIntent);
			}
			finish();
			break;
			
		case R.id.exercise_coaching_view:
			if (exerciseKind != 6) {
				resultIntent = new Intent();
				resultIntent.putExtra("exerciseKind", 6);
				setResult(1, resultIntent);
			}
			finish();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Binding starts before any view work so the connection can complete while the dialog is
		// being built.
		super.onCreate(savedInstanceState);
		
		bindExerciseService();

		// set the dialog to immersive
		decorView = getWindow().getDecorView();
		// Immersive mode is applied to the decor view here and again on every focus change.
		AppUtils.setImmersive(decorView);
		
		setContentView(R.layout.custom_dialog);
		
		// Shared adapter instance fetched with this activity as context.
		dbAdapter = HotbitDBAdapter.getInstance(this);
		
		// Fixed dialog width with wrapped height, used as the default width of all three frame
		// parts.
		contentLayoutParams = new LinearLayout.LayoutParams(AppUtils.getDialogMinWidth(this), LinearLayout.LayoutParams.WRAP_CONTENT);
		
		// initialize the toast
		toast = new Toast(this);
		toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
				
		titleView = (RelativeLayout) findViewById(R.id.title_view);
		contentView = (RelativeLayout) findViewById(R.id.content_view);
		buttonView = (RelativeLayout) findViewById(R.id.button_view);

		// The same params object is given to all three parts, so they share one width.
		titleView.setLayoutParams(contentLayoutParams);
		contentView.setLayoutParams(contentLayoutParams);
		buttonView.setLayoutParams(contentLayoutParams);
		
		titleText = (TextView) findViewById(R.id.title);
		titleImage = (ImageView) findViewById(R.id.title_image_view);

		oneLayout = (LinearLayout) findViewById(R.id.one_layout);
		twoLayout = (LinearLayout) findViewById(R.id.two_layout);
		threeLayout = (LinearLayout) findViewById(R.id.three_layout);

		oneButton = (Button) findViewById(R.id.one_button);
		twoLeftButton = (Button) findViewById(R.id.two_layout_button_left);
		twoRightButton = (Button) findViewById(R.id.two_layout_button_right);
		threeLeftButton = (Button) findViewById(R.id.three_layout_button_left);
		threeMiddleButton = (Button) findViewById(R.id.three_layout_button_middle);
		threeRightButton = (Button) findViewById(R.id.three_layout_button_right);
		// Every frame view must be looked up before configureDialog, because each sort writes to
		// these fields.
		bottomLine = (ImageView) findViewById(R.id.bottom_line);
		
		
		// Get the type of dialog to show
		dialogSort = getIntent().getIntExtra("dialogSort", 0);
		configureDialog(dialogSort);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Unregisters the callback and unbinds the connection made in onCreate.
		releaseService();
	}
	
	
	@Override
	protected void onPause() {
		// Adds nothing to the default pause handling.
		super.onPause();
	}

	@Override protected void onResume()
	{
		// A transparent window background, so only the dialog's own layout is drawn over the
		// activity below.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		super.onResume();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Uses the decorView saved in onCreate to re-apply immersive mode whenever focus changes.
		AppUtils.setImmersive(decorView);
	}
}
