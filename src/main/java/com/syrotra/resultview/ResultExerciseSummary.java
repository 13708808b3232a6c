/*
 * Fills an exercise summary page from an ExerciseData record. setmExerciseData stores the record
 * and writes each value into its TextView, then shows the set marks for distance, time and
 * calorie, with a trophy wherever the result beats its mark. onFinishInflate looks up the views
 * and makes ten icons clickable, so it must run before setmExerciseData. Tapping an icon starts
 * CustomDialog with the detail id for that item.
 */
package com.syrotra.resultview;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrotra.aidl.ExerciseData;
import com.syrotra.util.AppUtils;
import com.syrotra.util.HeartRateConstants;
import com.syrotra.hotbit.CustomDialog;
import com.syrotra.hotbit.R;

public class ResultExerciseSummary extends FrameLayout implements
		View.OnClickListener, HeartRateConstants {

	/**
	 * Taken from getContext in onFinishInflate and used to start the dialog activity.
	 */
	private Context mContext;
	private ExerciseData mExerciseData;

	private TextView time;
	private TextView distance;
	private TextView calorie;
	private TextView heart;
	private TextView level;
	private TextView epoc;
	private TextView afterEpocCal;
	private TextView vo2;
	private TextView speed;
	private TextView maxAltitude;

	public ResultExerciseSummary(Context context) {
		super(context);
		
	}

	public ResultExerciseSummary(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ResultExerciseSummary(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setmExerciseData(ExerciseData data) {
		// Each call rewrites every text from the given record, so a later record fully replaces
		// the shown values.
		mExerciseData = data;
		SetSummaryData();
	}

	private void SetSummaryData() {
		time.setText(AppUtils.formatHms(mExerciseData.getHeartRate()));
		// String.format uses the default locale, so the decimal separator can be a comma here,
		// unlike the map page's AppUtils.round text.
		distance.setText(String.format("%.1f",AppUtils.metersToKm(mExerciseData.getLatitude())));
		calorie.setText(String.valueOf(AppUtils.round(mExerciseData.getAltitude(), 1)));
		heart.setText(String.valueOf(mExerciseData.getCoachingItemOne()));
		// Example: 7.56 times 10 is 75.6, and the int cast truncates it to 75, giving "75%".
		level.setText((int) (mExerciseData.getAltitudeTotal() * 10.0) + "%");
		speed.setText(String.valueOf(mExerciseData.getSpeed()));
		epoc.setText(String.valueOf(AppUtils.round(
				mExerciseData.getEpocCalorie(), 1)));
		vo2.setText(String.valueOf(mExerciseData.getDistanceTotal()));
		maxAltitude.setText(String.valueOf(mExerciseData.getCalorieMark()));
		afterEpocCal.setText(String.valueOf(AppUtils.round(
				mExerciseData.getCalorieRate(), 1)));

		setGoalAndAct(this);
	}

	/**
	 * Opens the CustomDialog detail for the item the user selected.
	 * 
	 * @param detailItemId id of the detail shown in the dialog
	 */
	private void sendNotiDialog(int detailItemId) {
		Intent intent = new Intent(mContext, CustomDialog.class);
		// The value 4 and the detail id travel as Intent extras under these two string keys.
		intent.putExtra("dialogSort", 4);

		intent.putExtra("detailItemId", detailItemId);
		mContext.startActivity(intent);
	}

	/**
	 * Shows the set marks for distance, time and calorie and a trophy where
	 * the current value exceeds its mark.
	 * 
	 * @param view view holding the mark texts and trophy icons
	 */
	private void setGoalAndAct(View view) {

		double compareDistance = 0;
		double currentDistance = 0;
		ImageView goalIcon = (ImageView) view.findViewById(R.id.page_1_distance_compare);
		currentDistance =   AppUtils.metersToKm(mExerciseData.getLatitude());
		// The mark from getLongitude is printed as is and compared with the result in kilometres;
		// a mark of 0 leaves the mark text and the trophy icon as the layout has them.
		compareDistance = mExerciseData.getLongitude();
		if (compareDistance != 0) {

			TextView actdistance = (TextView) view.findViewById(R.id.distance_mark);
			actdistance.setText(Double.toString(compareDistance));
			setGoalCompare(goalIcon, currentDistance, compareDistance);

		}

		int compareTime = 0;
		int currentTime = 0;
		goalIcon = (ImageView) view.findViewById(R.id.page_1_time_compare);
		currentTime = mExerciseData.getHeartRate();
		
		// The time mark from getTime is compared with getHeartRate, the same value the time text
		// shows; both are formatted with formatHms.
		compareTime = mExerciseData.getTime();
		if (compareTime != 0) {
			TextView acttime = (TextView) view.findViewById(R.id.time_mark);
			acttime.setText(AppUtils.formatHms(compareTime));
			setGoalCompare(goalIcon, currentTime, compareTime);
		}

		int compareCal = 0;
		double currentCal = 0;
		goalIcon = (ImageView) view.findViewById(R.id.page_1_calorie_compare);
		currentCal = mExerciseData.getAltitude();
		// The integer calorie mark from getStatus is compared with the double from getAltitude,
		// which the calorie text also shows.
		compareCal = mExerciseData.getStatus();
		if (compareCal != 0) {
			TextView actcal = (TextView) view.findViewById(R.id.calorie_mark);
			actcal.setText(Integer.toString(compareCal));
			setGoalCompare(goalIcon, currentCal, compareCal);
		}
	}

	private void setGoalCompare(ImageView image, double nowValue, double oldValue) {
		// Strictly greater: a mark of 5.0 and a result of 5.0 hide the trophy, while 5.2 shows it.
		if (nowValue > oldValue) {
			image.setBackgroundResource(R.drawable.trophy);
			image.setVisibility(View.VISIBLE);
		} else {
			image.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// Each of the ten icons registered in onFinishInflate has a case here, and its detail id
		// is passed unchanged to sendNotiDialog.
		switch (v.getId()) {
		case R.id.page_1_time_image:
			sendNotiDialog(208);
			break;

		case R.id.page_1_distance_image:
			sendNotiDialog(202);
			break;

		case R.id.page_1_calorie_image:
			sendNotiDialog(203);
			break;

		case R.id.page_1_epockcal_image:
			sendNotiDialog(215);
			break;
		case R.id.page_1_heart_image:
			sendNotiDialog(209);
			break;

		case R.id.page_1_epoc_image:
			sendNotiDialog(214);
			break;
		case R.id.page_1_vo2_image:
			sendNotiDialog(211);
			break;

		case R.id.page_1_level_image:
			sendNotiDialog(210);
			break;

		case R.id.page_1_speed_image:
			sendNotiDialog(212);
			break;
		case R.id.page_1_altitude_image:
			sendNotiDialog(213);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// These lookups fill the fields SetSummaryData writes to, which is why setmExerciseData
		// needs inflation to be finished.
		mContext = getContext();
		time = (TextView) findViewById(R.id.page_1_time);
		distance = (TextView) findViewById(R.id.page_1_distance);
		calorie = (TextView) findViewById(R.id.page_1_calorie);
		heart = (TextView) findViewById(R.id.page_1_heart);
		level = (TextView) findViewById(R.id.page_1_level);
		speed = (TextView) findViewById(R.id.page_1_speed);
		epoc = (TextView) findViewById(R.id.page_1_epoc);
		vo2 = (TextView) findViewById(R.id.page_1_vo2);
		afterEpocCal = (TextView) findViewById(R.id.page_1_afterkcal);
		maxAltitude = (TextView) findViewById(R.id.page_1_altitude);

		// Every id here must exist in the layout, because a listener is set on each without a null
		// check; a new icon needs an entry here and a case in onClick.
		final int[] IMAGE_IDS = { R.id.page_1_time_image, R.id.page_1_distance_image,
				R.id.page_1_calorie_image, R.id.page_1_heart_image,
				R.id.page_1_vo2_image, R.id.page_1_epoc_image, R.id.page_1_level_image,	R.id.page_1_speed_image,  R.id.page_1_altitude_image,
				R.id.page_1_epockcal_image
		};
		for (int id : IMAGE_IDS) {
			final ImageView btn = (ImageView) findViewById(id);
			btn.setOnClickListener(this);
		}
	}
}
