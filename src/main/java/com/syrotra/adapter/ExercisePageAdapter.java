/*
 * Drives the exercise screen's ViewPager: a grid of metric tiles, a Google Map page and an
 * optional third page that is either an interval timer or a coaching course list. The hosting
 * Exercise activity feeds it live data through setExerciseData (JSON snapshots), onDrawGoogleMap
 * (GPS points) and drawLastMapLine (a stored route in a Cursor). Most methods also query the bound
 * RemoteService directly, so setService must run before them. optionMenuChange adds or drops the
 * third page through addInterval and removeInterval, and CoachTracker callbacks (changeIndex,
 * endCoaching) move the focus in the coaching list.
 */
package com.syrotra.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.os.RemoteException;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ExpandableListView;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.syrotra.aidl.IntervalItem_Data;
import com.syrotra.aidl.IntervalList_DataDB;
import com.syrotra.aidl.RemoteService;
import com.syrotra.coach.CoachCatalog;
import com.syrotra.coach.CoachTracker;
import com.syrotra.coach.CoachingListener;
import com.syrotra.coach.ExerciseItem;
import com.syrotra.coach.SkillGroup;
import com.syrotra.coach.SkillLevel;
import com.syrotra.hotbit.AnimatedExpandableListView;
import com.syrotra.hotbit.AnimationTextView;
import com.syrotra.hotbit.CoachSettingPopupActivity;
import com.syrotra.hotbit.CustomDialog;
import com.syrotra.hotbit.DragLinearLayout;
import com.syrotra.hotbit.Exercise;
import com.syrotra.hotbit.IntervalList;
import com.syrotra.hotbit.R;
import com.syrotra.hotbit.TimeProgressView;
import com.syrotra.hotbit.UserHealthMetrics;
import com.syrotra.util.AppUtils;
import com.syrotra.util.HeartRateConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The click listener handles every tile, icon and button on the pages. The camera listener records
 * the user's zoom, and the CoachingListener callbacks come from the CoachTracker chosen in
 * updateCoachingItem.
 */
public class ExercisePageAdapter extends PagerAdapter implements View.OnClickListener,
		GoogleMap.OnCameraChangeListener, CoachingListener, HeartRateConstants {

	private LayoutInflater mInflater;
	private View mFirstView, mSecondView, mThirdView;
	private LinearLayout mNetworkErrorView;
	private GridLayout mFirstViewList;
	Exercise mParent;
	GoogleMap mMap;
	boolean isResume;
	/**
	 * Holds the page views in creation order, and getCount returns its size. Indexes 0 and 1 are
	 * filled in the constructor; index 2 exists only after addInterval.
	 */
	private ArrayList PagerView = new ArrayList();
	/**
	 * Holds the tile tags (2 heart rate, 3 distance, 4 kcal, 5 speed, 6 altitude, 7 level, 8 VO2)
	 * in grid order, so index i is the tag of mFirstViewList child i. changeExerciseItems keeps
	 * the two in step, and getViewList exposes this list.
	 */
	private ArrayList mExerciseList = new ArrayList();
	private TextView mCurrentTime, mTotalTime, mIntervalRepeatCnt,
			mItemTitle, mIntervalMainTime, mIntervalTitle;
	private ProgressBar mIntervalProgress;
	private View mEmptyView;
	private AnimationTextView mExerciseTime, mExerciseDistance,
			mExerciseCalorie;
	private TextView mExerciseSpeed, mExerciseAltitude, mExerciseLevel,
			mExerciseVO2, mExerciseHeartRate;
	private TextView mDurationInMap, mHearateInMap;
	private ImageButton mFindLocation;
	private DragLinearLayout mItemHeartrateLayout, mItemDistanceLayout,
			mItemKcalLayout, mItemSpeedLayout,
			mItemLevelLayout, mItemAltitudeLayout,
			mItemVo2Layout;
	private LinearLayout mItemTimeLayout;
	/**
	 * mSelectedItemTag is the tile the user tapped, set in onClick before the chooser opens.
	 * mChooseItemTag is the tag to put in that slot. Both are public so they can be set from
	 * outside before changeExerciseItems runs.
	 */
	public int mChooseItemTag = 0, mSelectedItemTag = 0;
	private SharedPreferences pref;
	/**
	 * The time of the last accepted click, used by the 500 ms debounce in onClick. Zero means the
	 * next click always passes.
	 */
	private long onClickTimer = 0;
	private double mDistanceGoal, mCalorieGoal;
	private int mTimeGoal;
	private Animation anim;
	private UserHealthMetrics userdata;
	/**
	 * The starting value comes from the ZoomLevel preference. onCameraChange overwrites it, so
	 * moveCamera keeps whatever zoom the user last chose.
	 */
	private float mZoomLevel = 16;

	/**
	 * The current coaching selection. addInterval loads it from preferences, and
	 * updateCoachingItem stores it back.
	 */
	int selectedPurposeType = 0, selectedSkillType = 0,
			selectedIntensityType = 0;
	private CoachTracker mCoachingCourse = null;
	ImageView mButtonKindOfExercise;

	// interval page
	private TextView mCoachTotalPercent;
	private TextView mCoachName;
	private LinearLayout mCoachTitle;
	/**
	 * The first live GPS point of the current route. onDrawGoogleMap sets it, addMarker puts the
	 * start marker on it, and resetlocation or setReadyText clear it.
	 */
	private LatLng firstLocation;
	private int mTotalIntervalTime = 0;
	/**
	 * mProgress is the interval bar percentage computed from the latest snapshot. tempProgress is
	 * the highest value shown so far, which keeps the bar from moving backwards.
	 */
	private int mProgress = 0, tempProgress = 0;
	private TimeProgressView mProgressView;
	// the kind (5 interval, 6 coaching) whose page is the third one
	private int mThirdPageKind;

	private CoachExpandableListAdapter mCoachExpandableListAdapter;

	/**
	 * Repeats the scroll to group arg1 when the delayed message from ExpandedListItem arrives,
	 * after the expand animation has changed the list height.
	 */
	private Handler mPostHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			mExpandableListView.smoothScrollToPositionFromTop(msg.arg1, 0);
			super.handleMessage(msg);
		}
	};

	/**
	 * Builds the first two pages at once; the third page is only built by addInterval.
	 * setFirstPageData runs before the pref field is assigned, so it reads preferences through its
	 * own local.
	 */
	public ExercisePageAdapter(Exercise context) {

		mInflater = LayoutInflater.from(context);
		mParent = context;

		// First Page
		PagerView.add(mInflater.inflate(R.layout.exercise_page_1, null));
		mFirstView = (View) PagerView.get(0);
		setFirstPageData(mFirstView);

		// Second Page
		PagerView.add(mInflater.inflate(R.layout.exercise_page_2, null));
		mSecondView = (View) PagerView.get(1);
		mNetworkErrorView = (LinearLayout) mSecondView
				.findViewById(R.id.network_disconnect_layout);
		mDurationInMap = (TextView) mSecondView.findViewById(R.id.duration);
		mHearateInMap = (TextView) mSecondView.findViewById(R.id.hearate);
		mFindLocation = (ImageButton) mSecondView
				.findViewById(R.id.my_location);
		mFindLocation.setOnClickListener(this);
		pref = mParent.getSharedPreferences("Hotbit", Context.MODE_PRIVATE);

		// The map fragment is found in the activity's layout, not in the inflated page. getMap can
		// return null, so every later map call checks mMap first.
		mMap = ((MapFragment) mParent.getFragmentManager().findFragmentById(
				R.id.map)).getMap();

		if (mMap != null) {
			mMap.setOnCameraChangeListener(this);
			mMap.getUiSettings().setZoomControlsEnabled(false);
			LocationManager locationManager = (LocationManager) mParent
					.getSystemService(Context.LOCATION_SERVICE);
			Location location = locationManager
					.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			// 강제 첫 위치 설정
			if (location == null) {
				moveCamera(new LatLng(37.56684, 126.978));
			} else
				moveCamera(new LatLng(location.getLatitude(), location
						.getLongitude()));
		}

		anim = AnimationUtils.loadAnimation(mParent, R.anim.shake);
		userdata = new UserHealthMetrics(context);
	}

	/**
	 * Collapses every expanded coaching group without animation. endCoachUI uses it to clear the
	 * list.
	 */
	private void ExpandListCollapseAll() {
		int count = mExpandableListView.getAdapter().getCount();
		for (int i = 0; i < count; i++) {
			if (mExpandableListView.isGroupExpanded(i)) {
				mExpandableListView.collapseGroup(i);
			}
		}
	}

	/**
	 * Scrolls group ItemNo to the top, collapses the others and expands it with animation. It then
	 * posts a message that scrolls again after 400 ms, once the expansion has changed the list
	 * layout. changeIndex, resumeExercise, the group click handler and updateCoachingData all go
	 * through it.
	 */
	final void ExpandedListItem(int ItemNo) {
		mExpandableListView.smoothScrollToPositionFromTop(ItemNo, 0);
		// 다른 그룹들은 접어줌
		setExpandListOtherCollapseAll(ItemNo);
		mExpandableListView.expandGroupWithAnimation(ItemNo);
		Message msg = Message.obtain(mPostHandler, 0, ItemNo, 0);
		mPostHandler.sendMessageDelayed(msg, 400);
	}

	/**
	 * Runs only after the third page has been built. It reloads the course for the stored
	 * selection (updateCoachingItem resets the tracker while the service status is 0), then zeroes
	 * the progress view and percent label and collapses the list.
	 */
	private void endCoachUI() {
		if (mThirdView != null) {
			updateCoachingItem(selectedPurposeType, selectedSkillType,
					selectedIntensityType);
			mProgressView.setProgress(0, 0);
			mCoachTotalPercent.setText(String.valueOf("0" + "%"));
			ExpandListCollapseAll();
		}
	}

	AnimatedExpandableListView mExpandableListView;

	/**
	 * Same loop as ExpandListCollapseAll, but it leaves group ItemNo open so that it does not
	 * flicker while it is being expanded.
	 */
	private void setExpandListOtherCollapseAll(int ItemNo) {

		int count = mExpandableListView.getAdapter().getCount();
		for (int i = 0; i < count; i++) {
			if (mExpandableListView.isGroupExpanded(i) && i != ItemNo) {
				mExpandableListView.collapseGroup(i);
			}
		}

	}

	/**
	 * Maps a goal percentage to a level from 0 to 4. Above 99 gives 4, above 74 gives 3, above 49
	 * gives 2, above 24 gives 1, and anything else gives 0. For example, 80 gives 3, 24.5 gives 1
	 * and 24 gives 0. setTextColor passes the level to setTextPadding.
	 */
	private int getTextColorStatus(double Percent) {

		if (Percent > 99)
			return 4;
		else if (Percent < 100 && Percent > 74)
			return 3;
		else if (Percent < 75 && Percent > 49)
			return 2;
		else if (Percent < 50 && Percent > 24)
			return 1;
		else
			return 0;
	}

	/**
	 * Positions the current-time label over the interval bar by resizing mEmptyView, the spacer to
	 * its left. percent is half the label width as a percentage of the bar width, rounded up.
	 * Subtracting it centres the label on the progress point. For a 400 px bar and a 40 px label,
	 * percent is 5, and progress 50 gives a spacer of ceil(400*45/100) = 180 px, so the label's
	 * centre sits at 200 px. The spacer is capped at 360 px so the label stays inside the bar.
	 */
	private void moveCurrentTime(int progress) {

		double layoutWidth = mIntervalProgress.getWidth();
		double currentTimeWidth = mCurrentTime.getWidth();
		double progressWidth = currentTimeWidth + mEmptyView.getLayoutParams().width;

		double percent = Math.ceil((currentTimeWidth / layoutWidth * 100) / 2);
		double tempWidth = Math
				.ceil(layoutWidth * (progress - percent) / 100);

		// keep the time label inside the progress bar
		if (tempWidth > (layoutWidth - currentTimeWidth)) {
			tempWidth = (layoutWidth - currentTimeWidth);
		}

		// set LayoutParams
		ViewGroup.LayoutParams layoutParams = mEmptyView.getLayoutParams();

		// The new params are applied only once progress has passed the half-label offset and the
		// label plus the current spacer still fit in the bar. Otherwise only the width field of
		// the existing params object is written.
		if (progress > percent && progressWidth < layoutWidth) {
			layoutParams.width = (int) tempWidth;
			layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			mEmptyView.setLayoutParams(layoutParams);

		} else {
			layoutParams.width = (int) tempWidth;
		}

	}

	/**
	 * Wires the first page. It loads the six tile tags from preferences, inflates one tile per
	 * metric with its tag and click listeners, then adds to the grid only the tiles whose tags are
	 * in the list, in list order.
	 */
	private void setFirstPageData(View v) {

		mFirstViewList = (GridLayout) v.findViewById(R.id.dynamicview);
		mItemTimeLayout
				= (LinearLayout) v.findViewById(R.id.time_layout);
		mButtonKindOfExercise = (ImageView) v
				.findViewById(R.id.button_exercise_kind);
		mItemTimeLayout.setOnClickListener(this);
		mExerciseTime = (AnimationTextView) v.findViewById(R.id.exercise_time);

		SharedPreferences pref = mParent.getSharedPreferences("Hotbit",
				Context.MODE_PRIVATE);
		// The defaults 3,2,4,8,7,5 give distance, heart rate, kcal, VO2, level and speed. Altitude
		// (6) is not shown until the user picks it.
		mExerciseList.add(pref.getInt("FirstItem", 3));
		mExerciseList.add(pref.getInt("SecondItem", 2));
		mExerciseList.add(pref.getInt("ThirdItem", 4));
		mExerciseList.add(pref.getInt("FourthItem", 8));
		mExerciseList.add(pref.getInt("FifthItem", 7));
		mExerciseList.add(pref.getInt("sixthItem", 5));
		mZoomLevel = pref.getFloat("ZoomLevel", 16f);

		LayoutInflater vi = (LayoutInflater) mParent
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mItemHeartrateLayout = (DragLinearLayout) vi.inflate(
				R.layout.item_heartrate, null, false);
		mItemHeartrateLayout.setOnClickListener(this);
		final LinearLayout iconHeartrate = (LinearLayout) mItemHeartrateLayout
				.findViewById(R.id.icon_heartrate);
		iconHeartrate.setOnClickListener(this);
		mItemHeartrateLayout.setTag(2);
		mExerciseHeartRate = (TextView) mItemHeartrateLayout
				.findViewById(R.id.exercise_heart_rate);

		mItemDistanceLayout = (DragLinearLayout) vi.inflate(
				R.layout.item_distance, null, false);
		mItemDistanceLayout.setOnClickListener(this);
		final LinearLayout iconDistance = (LinearLayout) mItemDistanceLayout
				.findViewById(R.id.icon_distance);
		iconDistance.setOnClickListener(this);
		mItemDistanceLayout.setTag(3);
		mExerciseDistance = (AnimationTextView) mItemDistanceLayout
				.findViewById(R.id.exercise_distance);

		mItemKcalLayout = (DragLinearLayout) vi.inflate(R.layout.item_kcal,
				null, false);
		mItemKcalLayout.setOnClickListener(this);
		final LinearLayout iconCalorie = (LinearLayout) mItemKcalLayout
				.findViewById(R.id.icon_kcal);
		iconCalorie.setOnClickListener(this);
		mItemKcalLayout.setTag(4);
		mExerciseCalorie = (AnimationTextView) mItemKcalLayout
				.findViewById(R.id.exercise_calorie);

		mItemSpeedLayout = (DragLinearLayout) vi.inflate(R.layout.item_speed,
				null, false);
		mItemSpeedLayout.setOnClickListener(this);
		final LinearLayout iconSpeed = (LinearLayout) mItemSpeedLayout
				.findViewById(R.id.icon_speed);
		iconSpeed.setOnClickListener(this);
		mItemSpeedLayout.setTag(5);
		mExerciseSpeed = (TextView) mItemSpeedLayout
				.findViewById(R.id.exercise_speed);

		mItemAltitudeLayout = (DragLinearLayout) vi.inflate(
				R.layout.item_altitude, null, false);
		mItemAltitudeLayout.setOnClickListener(this);
		final LinearLayout iconAltitude = (LinearLayout) mItemAltitudeLayout
				.findViewById(R.id.icon_altitude);
		iconAltitude.setOnClickListener(this);
		mItemAltitudeLayout.setTag(6);
		mExerciseAltitude = (TextView) mItemAltitudeLayout
				.findViewById(R.id.exercise_altitude);

		mItemLevelLayout = (DragLinearLayout) vi.inflate(R.layout.item_level,
				null, false);
		mItemLevelLayout.setOnClickListener(this);
		final LinearLayout iconLevel = (LinearLayout) mItemLevelLayout
				.findViewById(R.id.icon_level);
		iconLevel.setOnClickListener(this);
		mItemLevelLayout.setTag(7);
		mExerciseLevel = (TextView) mItemLevelLayout.findViewById(R.id.level);

		mItemVo2Layout = (DragLinearLayout) vi.inflate(R.layout.item_vo2, null,
				false);
		mItemVo2Layout.setOnClickListener(this);
		final LinearLayout iconVo2 = (LinearLayout) mItemVo2Layout
				.findViewById(R.id.icon_vo2);
		iconVo2.setOnClickListener(this);
		mItemVo2Layout.setTag(8);
		mExerciseVO2 = (TextView) mItemVo2Layout.findViewById(R.id.vo2);

		// Each tile view exists only once, so a tag that appears twice in the list would add the
		// same view twice. A tag outside 2–8 adds nothing.
		for (int index = 0; index <= 5; index++) {
			switch ((Integer) mExerciseList.get(index)) {
			case 2:
				mFirstViewList.addView(mItemHeartrateLayout);
				break;
			case 3:
				mFirstViewList.addView(mItemDistanceLayout);
				break;
			case 4:
				mFirstViewList.addView(mItemKcalLayout);
				break;
			case 5:
				mFirstViewList.addView(mItemSpeedLayout);
				break;
			case 6:
				mFirstViewList.addView(mItemAltitudeLayout);
				break;
			case 7:
				mFirstViewList.addView(mItemLevelLayout);
				break;
			case 8:
				mFirstViewList.addView(mItemVo2Layout);
				break;

			}
		}
	}

	/**
	 * Returns the tile view for a tag from 2 to 8, or null for any other value.
	 */
	private View getChooseView(int choose) {
		View chooseView = null;

		switch (choose) {
		case 2:
			chooseView = mItemHeartrateLayout;
			break;
		case 3:
			chooseView = mItemDistanceLayout;
			break;
		case 4:
			chooseView = mItemKcalLayout;
			break;
		case 5:
			chooseView = mItemSpeedLayout;
			break;
		case 6:
			chooseView = mItemAltitudeLayout;
			break;
		case 7:
			chooseView = mItemLevelLayout;
			break;
		case 8:
			chooseView = mItemVo2Layout;
			break;
		}
		return chooseView;
	}

	/**
	 * Opens the item chooser with request code 123 and passes the tapped tile's tag, so the result
	 * can be applied to that slot.
	 */
	private void sendChooseExerciseDialog() {
		Intent dialogchoosehealthitem = new Intent(mParent, CustomDialog.class);
		dialogchoosehealthitem.putExtra("dialogSort", 2);
		dialogchoosehealthitem.putExtra("informSelectedItem", mSelectedItemTag);
		mParent.startActivityForResult(dialogchoosehealthitem, 123);
	}

	/**
	 * Opens the information dialog for a metric icon; onClick passes codes 201 to 207.
	 */
	private void sendNotiDialog(int num) {
		Intent dialognoti = new Intent(mParent, CustomDialog.class);
		dialognoti.putExtra("dialogSort", 4);
		dialognoti.putExtra("detailItemId", num);
		mParent.startActivity(dialognoti);
	}

	/**
	 * Puts the tile tagged mChooseItemTag into the slot of the tile tagged mSelectedItemTag. A tag
	 * already on the grid swaps places; a new tag replaces the tapped tile. Both tags being absent
	 * gives -1 twice and returns early.
	 */
	public void changeExerciseItems() {
		int choose, selected;
		choose = mExerciseList.indexOf(mChooseItemTag);
		selected = mExerciseList.indexOf(mSelectedItemTag);

		if (choose == selected) {
			return;
		}

		DragLinearLayout tempSelected = (DragLinearLayout) mFirstViewList
				.getChildAt(selected);

		// 새로운 아이템 추가
		if (choose == -1) {
			// The chosen tile is not on the grid. The tapped tile is removed and the chosen one is
			// inserted at the same index.
			mFirstViewList.removeView(tempSelected);
			mFirstViewList.addView(getChooseView(mChooseItemTag), selected);
			mExerciseList.set(selected, mChooseItemTag);
		}
		// 기존 아이템들 순서 변경
		else {
			DragLinearLayout tempChoose = (DragLinearLayout) mFirstViewList
					.getChildAt(choose);
			mFirstViewList.removeView(tempSelected);
			mFirstViewList.removeView(tempChoose);
			// Both views are removed first, then re-added with the lower index filled first so the
			// higher index stays valid. For [D,H,K,V,L,S] with selected H (1) and choose V (3),
			// removal leaves [D,K,L,S]. Adding V at 1 then H at 3 gives [D,V,K,H,L,S].
			if (choose > selected) {
				mFirstViewList.addView(tempChoose, selected);
				mFirstViewList.addView(tempSelected, choose);
			} else {
				mFirstViewList.addView(tempSelected, choose);
				mFirstViewList.addView(tempChoose, selected);
			}
			mExerciseList.set(selected, mChooseItemTag);
			mExerciseList.set(choose, mSelectedItemTag);
		}

		mFirstViewList.refreshDrawableState();
	}

	/**
	 * Appends the interval page (kind 5) or the coaching page as the third pager page. Call it only while exactly two pages
	 * exist, because mThirdView is read from index 2. mService must already be set.
	 */
	public void addInterval() {
		// If the remote call fails, mThirdPageKind keeps its previous value, and that value
		// decides which page is built.
		try {
			mThirdPageKind = mService.getExerciseKind();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		// interval page
		if (mThirdPageKind == 5) {
			PagerView.add(mInflater.inflate(R.layout.exercise_page_3, null));
			mThirdView = (View) PagerView.get(2);
			mIntervalTitle = (TextView) mThirdView.findViewById(R.id.interval_title);
			mItemTitle = (TextView) mThirdView.findViewById(R.id.item_title);
			mIntervalMainTime = (TextView) mThirdView.findViewById(R.id.interval_main_time);
			mIntervalRepeatCnt = (TextView) mThirdView.findViewById(R.id.interval_repeat_cnt);
			mTotalTime = (TextView) mThirdView.findViewById(R.id.total_time);
			mCurrentTime = (TextView) mThirdView.findViewById(R.id.current_time);
			mIntervalProgress = (ProgressBar) mThirdView.findViewById(R.id.interval_progress);
			mEmptyView = mThirdView.findViewById(R.id.empty_view);
			mIntervalTitle.setOnClickListener(this);
			return;
		}
		// Any kind other than 5 builds the coaching page. The stored purpose, skill and intensity
		// choose the course.
		PagerView.add(mInflater.inflate(R.layout.coach_main, null));
		mThirdView = (View) PagerView.get(2);
		selectedPurposeType = pref.getInt("coaching_purpose", 0);
		selectedSkillType = pref.getInt("coaching_skill", 0);
		selectedIntensityType = pref.getInt("coaching_intensity", 0);

		mCoachTitle = (LinearLayout) mThirdView
				.findViewById(R.id.coach_title);
		mCoachName = (TextView) mThirdView
				.findViewById(R.id.coach_title_text);
		mCoachTotalPercent = (TextView) mThirdView
				.findViewById(R.id.coach_title_total_percent);
		mProgressView = (TimeProgressView) mThirdView
				.findViewById(R.id.coach_title_progress);
		mExpandableListView = (AnimatedExpandableListView) mThirdView
				.findViewById(R.id.coach_list);


		// The settings popup (request code 125) opens only while the service status is 0, so the
		// course cannot change while the status is anything else.
		mCoachTitle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					if (mService.getCurrentStatus() == 0) {
						Intent popup = new Intent(mParent,
								CoachSettingPopupActivity.class);
						CoachSettingPopupActivity.putCoachingSelection(popup,
								selectedPurposeType, selectedSkillType,
								selectedIntensityType);
						mParent.startActivityForResult(popup, 125);
					}
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		});

		try {
			SharedPreferences pref = mParent.getSharedPreferences("Hotbit",
					Context.MODE_PRIVATE);
			boolean selectedProgram = pref.getBoolean(
					"coaching_is_selected_program", false);
			// On first use, when no program was ever selected and no course is loaded, the
			// settings popup opens automatically under the same status-0 rule.
			if (!selectedProgram && mCoachingCourse == null) {
				if (mService.getCurrentStatus() == 0) {
					Intent popup = new Intent(mParent,
							CoachSettingPopupActivity.class);
					CoachSettingPopupActivity.putCoachingSelection(popup,
							selectedPurposeType, selectedSkillType,
							selectedIntensityType);
					mParent.startActivityForResult(popup, 125);
				}
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		mExpandableListView
				.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

					@Override
					public boolean onGroupClick(ExpandableListView parent,
							View v, int groupPosition, long id) {

						try {
							// Groups can be toggled by hand only with status 0 or 2. Under other
							// statuses, updateCoachingData moves the focus instead.
							if (mService.getCurrentStatus() == 0
									|| mService.getCurrentStatus() == 2) {
								if (mExpandableListView
										.isGroupExpanded(groupPosition)) {
									mExpandableListView
											.collapseGroupWithAnimation(groupPosition);
								} else {
									ExpandedListItem(groupPosition);
								}
							}
						} catch (RemoteException e) {
							e.printStackTrace();
						}

						// Returning true consumes the click, so the list's own expand toggle never
						// runs alongside the animated one.
						return true;
					}
				});

		updateCoachingItem(selectedPurposeType, selectedSkillType,
				selectedIntensityType);


	}

	private Marker endMarker;
	Marker startMarker;

	/**
	 * Moves the end marker to the given position. The start marker is added only once, and only
	 * when firstLocation is known, and stays until resetlocation, setReadyText or mMarkerHandler
	 * replace it. The old end marker is removed even when there is no map.
	 */
	public void addMarker(LatLng position) {
		if (endMarker != null)
			endMarker.remove();

		if (mMap != null) {
			if (firstLocation != null && startMarker == null) {
				startMarker = mMap.addMarker(new MarkerOptions().position(firstLocation));
				startMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_start_map));
			}
			endMarker = mMap.addMarker(new MarkerOptions().position(position));
			endMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_end_map));

		}
	}

	// findLocation
	public void findLocation(boolean isFindLocation) {
		// In follow mode, scrolling is disabled so the user cannot pan away, and the camera jumps
		// to the last GPS fix with an end marker. When no fix is available only the button image
		// changes.
		if (isFindLocation) {

			LocationManager locationManager = (LocationManager) mParent
					.getSystemService(Context.LOCATION_SERVICE);
			if (mMap != null) {
				mMap.getUiSettings().setScrollGesturesEnabled(false);
			}
			Location location = locationManager
					.getLastKnownLocation(LocationManager.GPS_PROVIDER);

			if (location != null) {
				LatLng latLng = new LatLng(location.getLatitude(),
						location.getLongitude());

				moveCamera(latLng);
				addMarker(latLng);
			}

			locationButtonChange(true);
		} else {
			// 켜져 있음 -> 끄고
			if (mMap != null) {
				mMap.getUiSettings().setScrollGesturesEnabled(true);
			}
			locationButtonChange(false);
		}
	}

	/**
	 * Keeps the zoom recorded by onCameraChange instead of resetting it on each move.
	 */
	public void moveCamera(LatLng latLng) {

		if (mMap != null)
			mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, mZoomLevel));
	}

	private void locationButtonChange(boolean isFindState) {
		if (isFindState)
			mFindLocation.setImageResource(R.drawable.button_position_on);
		else
			mFindLocation.setImageResource(R.drawable.button_position_off);
	}

	// mapice view 와 관련된 함수
	private LatLng prevLocation;
	LatLng tempFirstLocation, lastLocation;

	/**
	 * Clears the start point and its marker as well as the previous point. reStartlocation below clears only the
	 * previous point, so the start marker stays.
	 */
	public void resetlocation() {
		prevLocation = null;
		firstLocation = null;
		startMarker = null;
		if (mMap != null)
			mMap.clear();
	}

	public void reStartlocation() {
		prevLocation = null;
	}

	/**
	 * remainPolylineNum counts the entries of mPolylineOptionsList not yet drawn. mMapHandler
	 * draws from the end of the list down.
	 */
	int remainPolylineNum;
	ArrayList mPolylineOptionsList;
	/**
	 * Created on the thread that builds the adapter, so polylines prepared on drawLastMapLine's
	 * worker thread are added to the map on this handler's looper. Each message draws up to 200
	 * lines and posts itself again for the rest, which lets other queued messages run between
	 * batches. With 450 lines it draws indexes 449–250, then 249–50, then 49–0. Stopping resume
	 * (isResume false) stops the re-posting.
	 */
	Handler mMapHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			int maxDraw = 200;
			if (remainPolylineNum < maxDraw) {
				for (int index = remainPolylineNum; index > 0; index--) {
					mMap.addPolyline((PolylineOptions) mPolylineOptionsList.get(index - 1));
				}
			} else {
				for (int index = remainPolylineNum; index > (remainPolylineNum - maxDraw); index--) {

					mMap.addPolyline((PolylineOptions) mPolylineOptionsList.get(index - 1));
				}
				remainPolylineNum -= maxDraw;

				if (isResume)
					mMapHandler.sendEmptyMessage(0);
			}

		}

	};
	/**
	 * Set when the stored route did not end on a pause (state 2), so onDrawGoogleMap joins the
	 * next live point to lastLocation.
	 */
	boolean mLastDraw;

	/**
	 * Turns the Cursor rows into polylines. Consecutive rows with the same color column extend one
	 * line, and a color change starts a new line. A row with state 2 ends its segment: end becomes
	 * null, so the next row only becomes a new start, and the next same-color segment opens a new
	 * line. For A,B,C(state 2),D,E all in one color, the result is A-B-C and D-E.
	 * tempFirstLocation records the first row for the start marker.
	 */
	final ArrayList getPolylineOptionsList() {

		ArrayList polylineOptionsList = new ArrayList();
		LatLng start = null, end = null;
		int pauseEndState = 2;

		int color = -1;
		PolylineOptions lineOptions = null;
		boolean startNewLine = false;
		tempFirstLocation = null;

		// The walk stops early when resume is switched off, and the lines built so far are still
		// returned.
		if (mMapCursor.moveToFirst()) {
			do {
				int state = mMapCursor.getInt(mMapCursor
						.getColumnIndex("state"));
				int splitColor = mMapCursor.getInt(mMapCursor
						.getColumnIndex("color"));
				end = new LatLng(mMapCursor.getDouble(mMapCursor
						.getColumnIndex("latitude")), mMapCursor
						.getDouble(mMapCursor.getColumnIndex("longitude")));
				if (tempFirstLocation == null)
					tempFirstLocation = end;

				if (start == null) {
					start = end;
				} else {
					if (color == splitColor) { // 이전과 같은 Status

						if (startNewLine) {

							polylineOptionsList.add(lineOptions);
							lineOptions = new PolylineOptions();
							lineOptions.add(start, end);
							int color_zone = AppUtils.getZoneColor(splitColor);
							lineOptions.color(color_zone);
							startNewLine = false;
							color = splitColor;
						} else {
							lineOptions.add(start, end);
						}

					} else {
						if (color != -1) {
							polylineOptionsList.add(lineOptions);
						}
						lineOptions = new PolylineOptions();
						lineOptions.add(start, end);
						int color_zone = AppUtils.getZoneColor(splitColor);
						lineOptions.color(color_zone);
						color = splitColor;
					}
					if (state == pauseEndState) {
						// remove line
						startNewLine = true;
						end = null;
					}
				}
				start = end;

			} while (mMapCursor.moveToNext() && isResume);
		}

		if (lineOptions != null)
			polylineOptionsList.add(lineOptions);

		return polylineOptionsList;
	}

	/**
	 * Runs on the handler's looper after the route list is built. It centres on the stored route's
	 * last point, redraws the start marker at its first point and places the end marker through
	 * addMarker.
	 */
	Handler mMarkerHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			if (mMap != null) {

				moveCamera(lastLocation);
				if (startMarker != null)
					startMarker.remove();
				startMarker = mMap.addMarker(new MarkerOptions()
						.position(tempFirstLocation));
				startMarker.setIcon(BitmapDescriptorFactory.fromResource(
						R.drawable.icon_start_map));
				addMarker(lastLocation);
			}
		}
	};
	private int mViewCount;

	Cursor mMapCursor;

	/**
	 * Reads the Cursor on a new thread, then hands the drawing to mMapHandler and mMarkerHandler.
	 * An empty Cursor draws nothing, and both handlers are sent messages only when at least one
	 * row gave a first location.
	 */
	public void drawLastMapLine(Cursor cursor) {
		if (mMap == null)
			return;

		mMapCursor = cursor;

		// cursor -> list -> draw

		new Thread() {

			public void run() {
				if (mMapCursor.getCount() > 0) {

					mMapCursor.moveToLast();

					int state = mMapCursor
							.getInt(mMapCursor.getColumnIndex("state"));

					if (state != 2) {
						mLastDraw = true;

					}
					lastLocation = new LatLng(mMapCursor
							.getDouble(mMapCursor
									.getColumnIndex("latitude")), mMapCursor
							.getDouble(mMapCursor
									.getColumnIndex("longitude")));

					if (mPolylineOptionsList != null)
						mPolylineOptionsList.clear();

					// mPolylineOptionsList and remainPolylineNum are set before the drawing
					// message is sent, because mMapHandler reads both.
					mPolylineOptionsList = getPolylineOptionsList();
					remainPolylineNum = mPolylineOptionsList.size();
					if (tempFirstLocation != null) {
						mMapHandler.sendEmptyMessage(0);
						mMarkerHandler.sendEmptyMessage(0);

					}

				}
			}
		}.start();
	}

	public ArrayList getViewList() {
		return mExerciseList;
	}

	/**
	 * When the exercise kind is 6, positions 1 and 2 are swapped, so the coaching page comes
	 * second and the map third. Any other position, or a failed remote call, falls through to
	 * return mFirstView.
	 */
	@Override
	public Object instantiateItem(View container, int position) {
		switch (position) {
		case 0:
			((ViewPager) container).addView(mFirstView, 0);
			return mFirstView;
		case 1:
			try {
				if (mService != null
						&& mService.getExerciseKind() == 6) {
					((ViewPager) container).addView(mThirdView, 0);
					return mThirdView;
				} else {
					((ViewPager) container).addView(mSecondView, 0);
					return mSecondView;
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			break;
		case 2:
			// intervalView가 들어갈 자리
			try {
				if (mService != null
						&& mService.getExerciseKind() == 6) {
					((ViewPager) container).addView(mSecondView, 0);
					return mSecondView;
				} else {
					((ViewPager) container).addView(mThirdView, 0);
					return mThirdView;
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return mFirstView;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public int getCount() {
		return PagerView.size();
	}

	/**
	 * POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged. This is needed
	 * because adding or removing the third page changes which view belongs at positions 1 and 2.
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public void startUpdate(View container) {

	}

	/**
	 * instantiateItem returns the page view itself, so identity is the match test.
	 */
	@Override
	public boolean isViewFromObject(View v, Object o) {
		return v == o;
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	/**
	 * Returning null means no pager state is saved, and restoreState ignores what it receives.
	 */
	@Override
	public Parcelable saveState() {
		return null;
	}

	/**
	 * Runs on the UI thread because it edits the action bar and the pager. A kind other than the
	 * third page's (so every kind below 5) drops the third page and tab. Kind 5 adds both. Kind 6 adds the page without a tab.
	 */
	public void optionMenuChange() {
		mParent.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try {
					int kind = mService.getExerciseKind();
					// Removal comes first, so the branches below see fewer than three pages and
					// rebuild for the new kind. Switching from 6 to 5 drops the coaching page,
					// then adds a tab and calls addInterval, which reads kind 5 and builds the
					// interval page.
					if (kind != mThirdPageKind && getCount() > 2) {
						mParent.getActionBar().removeTab(
								mParent.getActionBar().getTabAt(2));
						removeInterval();
						notifyDataSetChanged();
					}

					if (kind == 1) {
						mButtonKindOfExercise
								.setImageDrawable(mParent.getResources()
										.getDrawable(
												R.drawable.button_walking));
					} else if (kind == 2) {
						mButtonKindOfExercise
								.setImageDrawable(mParent.getResources()
										.getDrawable(
												R.drawable.button_running));
					} else if (kind == 3) {
						mButtonKindOfExercise
								.setImageDrawable(mParent.getResources()
										.getDrawable(
												R.drawable.button_climbing));
					} else if (kind == 4) {
						mButtonKindOfExercise
								.setImageDrawable(mParent.getResources()
										.getDrawable(
												R.drawable.button_bicycling));
					} else if (kind == 5) {
						mButtonKindOfExercise
								.setImageDrawable(mParent.getResources()
										.getDrawable(R.drawable.button_bicycling));

						// The getCount check keeps repeated calls with the same kind from adding a
						// second tab or page.
						if (getCount() < 3) {
							mParent.getActionBar().addTab(
									mParent.getActionBar()
											.newTab()
											.setIcon(
													(Integer) mParent.tabIcons
															.get(2))
											.setTabListener(mParent));
							addInterval();
							notifyDataSetChanged();
						}
					} else if (kind == 6) {
						mButtonKindOfExercise
								.setImageDrawable(mParent.getResources()
										.getDrawable(R.drawable.button_coach));
						if (getCount() < 3) {
							addInterval();
							notifyDataSetChanged();
							listener.UsedCoahingPage(true);
						}
					}
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}

		});
	}

	/**
	 * Fills the tiles and the map overlay from the service instead of from a JSON snapshot.
	 * Distance goes to setTextColor as meters/1000 rounded to one decimal, so 2345 m becomes 2.3.
	 */
	public void setExerciseText() {
		try {
			mExerciseTime.setText(AppUtils.formatHms(mService
					.getExerciseTime()));
			mExerciseDistance.setText(String.valueOf(AppUtils
					.metersToKm(mService.getExerciseDistance())));
			mExerciseCalorie.setText(String.valueOf(mService
					.getExerciseCalorie()));
			mExerciseHeartRate.setText(String.valueOf(mService
					.getExerciseHeartRate()));
			mExerciseSpeed
					.setText(String.valueOf(mService.getExerciseSpeed()));
			mExerciseAltitude.setText(String.valueOf((int) mService
					.getExerciseAltitude()));
			mExerciseVO2.setText(String.valueOf(mService.getExerciseVO2()));
			mDurationInMap.setText(AppUtils.formatHms(mService
					.getExerciseTime()));
			mHearateInMap.setText(String.valueOf(mService
					.getExerciseHeartRate()));
			setTextColor(mService.getExerciseTime(), AppUtils.round(
					mService.getExerciseDistance() / 1000.0, 1),
					mService.getExerciseCalorie());
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Applies one JSON snapshot. A JSONException, RemoteException or NullPointerException (for
	 * example, interval views that were never looked up) is caught and printed, and the fields
	 * after the failing line keep their old text.
	 */
	public void setExerciseData(String jsonData) {

		try {
			JSONObject jsonObject = new JSONObject(jsonData);
			if (mService.getExerciseKind() == 6) {
				updateCoachingData(Integer.parseInt(jsonObject
						.getString("HeartRate")));
			}

			mExerciseTime.setText(jsonObject.getString("Time"));
			mExerciseHeartRate.setText(jsonObject.getString("HeartRate"));
			mExerciseCalorie.setText(jsonObject.getString("Calorie"));
			mExerciseDistance.setText(jsonObject.getString("Distance"));
			mExerciseSpeed.setText(jsonObject.getString("Speed"));
			mExerciseAltitude.setText(jsonObject.getString("Altitude"));
			mExerciseLevel.setText(jsonObject.getString("Level"));
			mExerciseVO2.setText(jsonObject.getString("VO2"));
			mDurationInMap.setText(jsonObject.getString("Time"));
			mHearateInMap.setText(jsonObject.getString("HeartRate"));
			if (jsonObject.getBoolean("IntervalState")) {
				mIntervalMainTime.setText(jsonObject
						.getString("IntervalTimeMain"));
				mIntervalRepeatCnt.setText(jsonObject
						.getString("IntervalRepeatCount"));
				mTotalTime.setText(jsonObject.getString("IntervalTimeTotal"));
				mCurrentTime.setText(jsonObject
						.getString("intervalTimeProgress"));
				// Integer percentage of the interval run: TimeSecond 90 with a total of 600 gives
				// 15. It depends on setIntervalData having set mTotalIntervalTime first.
				mProgress = (Integer.parseInt(jsonObject
						.getString("TimeSecond")) * 100 / mTotalIntervalTime);
				// The bar and label move only when progress goes up. setIntervalData resets
				// tempProgress to 0 for a new run.
				if (mProgress > tempProgress) {
					moveCurrentTime(mProgress);
					mIntervalProgress.setProgress(mProgress);
					tempProgress = mProgress;
				}
				if (jsonObject.getBoolean("intervalTitleState")) {
					mItemTitle.setText(jsonObject
							.getString("IntervalItemTitle"));
					mIntervalMainTime.setTextColor(mParent.getResources()
							.getColor(R.color.white_font));
				} else {
					mItemTitle
							.setText(mParent.getResources().getString(
									R.string.restTime));
					mIntervalMainTime.setTextColor(mParent.getResources()
							.getColor(R.color.mint_font));
				}
			}

			// Here time is in seconds and distance is the snapshot's own string, parsed as a
			// number for the goal levels.
			setTextColor(Double.parseDouble(jsonObject.getString("TimeSecond")),
					Double.parseDouble(jsonObject.getString("Distance")),
					Double.parseDouble(jsonObject.getString("Calorie")));

			if (jsonObject.getBoolean("TimeAnimation")) {
				mExerciseTime.startAnimation(anim);
			}
			if (jsonObject.getBoolean("DistanceAnimation")) {
				mItemDistanceLayout.startAnimation(anim);
			}
			if (jsonObject.getBoolean("CalorieAnimation")) {
				mItemKcalLayout.startAnimation(anim);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Caches the time, distance and calorie goals that setTextColor divides by.
	 */
	public void setExerciseMark() {
		try {
			mTimeGoal = mService.getTimeMark();
			mDistanceGoal = mService.getDistanceMark();
			mCalorieGoal = mService.getCalorieMark();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the screen to its pre-start state: placeholder texts, cleared route and markers,
	 * fresh goals and reset tile animations.
	 */
	public void setReadyText() {
		mExerciseTime.setText(mParent.getResources()
				.getString(R.string.init_time));
		mExerciseDistance.setText(mParent.getResources().getString(
				R.string.init_distance));
		mExerciseCalorie.setText(mParent.getResources().getString(
				R.string.init_calorie));
		mExerciseHeartRate.setText(mParent.getResources().getString(
				R.string.init_calorie));
		mExerciseSpeed.setText(mParent.getResources().getString(
				R.string.init_calorie));
		mExerciseAltitude.setText(mParent.getResources().getString(
				R.string.init_calorie));
		mExerciseLevel.setText(mParent.getResources().getString(
				R.string.init_distance));

		prevLocation = null;
		firstLocation = null;
		lastLocation = null;
		startMarker = null;
		mLastDraw = false;
		if (mMap != null)
			mMap.clear();
		setExerciseMark();


		mExerciseTime.reset();
		mExerciseDistance.reset();
		mExerciseCalorie.reset();
	}

	/**
	 * Each metric shows its share of its goal as a level from getTextColorStatus, and a goal of 0
	 * leaves that tile unchanged. With a time goal of 3600 and a time of 1800, 50.00% gives level
	 * 2.
	 */
	public void setTextColor(double time, double distance, double calorie) {

		if (mTimeGoal > 0) {
			mExerciseTime.setTextPadding(getTextColorStatus(AppUtils
					.round((time / mTimeGoal) * 100, 2)));
		}

		// Scaling by 1000 does not change the sign, so this is true whenever the distance goal is
		// positive.
		if ((mDistanceGoal * 1000) > 0) {
			mExerciseDistance.setTextPadding(getTextColorStatus(AppUtils.round(
					(distance / mDistanceGoal) * 100, 2)));
		}

		if (mCalorieGoal > 0) {
			mExerciseCalorie.setTextPadding(getTextColorStatus(AppUtils.round(
					(calorie / mCalorieGoal) * 100, 2)));
		}
	}

	IListener listener;

	public void setListener(IListener listener) {
		this.listener = listener;
	}

	/**
	 * Implemented by the host to learn when the coaching page is shown or dropped and when
	 * coaching ends.
	 */
	public static interface IListener {
		public void UsedCoahingPage(boolean used);

		public void finishCoaching();
	}

	/**
	 * Drops index 2 only when three pages exist, then always notifies the listener, so setListener
	 * must have run first.
	 */
	public void removeInterval() {
		if (PagerView.size() == 3)
			PagerView.remove(2);
		listener.UsedCoahingPage(false);
	}

	/**
	 * Updates the coaching page for each heart-rate reading. The value goes into every expanded
	 * group, then the current item's remaining time, detail text and intensity are refreshed. The
	 * focus follows the course, and the header progress is updated.
	 */
	private void updateCoachingData(int heartRate) {
		try {
			// When the status is not 1, expanded groups other than the current item also show the
			// live heart rate.
			if (mService.getCurrentStatus() != 1) {
				if (mCoachingCourse != null) {
					int count = mExpandableListView.getAdapter().getCount();

					for (int i = 0; i < count; i++) {
						if (mExpandableListView.isGroupExpanded(i)) {
							mCoachExpandableListAdapter.getFocusChildViewHolder(i)
									.childHeartrateTextView
									.setText(String.valueOf(heartRate));
						}
					}
				}
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		if (mCoachingCourse != null) {
			int elapsed = mCoachingCourse.getElapsed();
			CoachExpandableListAdapter.ChildViewHolder currentHolder = mCoachExpandableListAdapter
					.getFocusChildViewHolder(mCoachingCourse.getCurrentIndex());

			int remain = mCoachingCourse.getItemRemaining();
			ExerciseItem item = mCoachingCourse.getCurrentItem();
			String remainStr = AppUtils.formatHms(remain);
			if (currentHolder != null) {
				if (item != null) {
					currentHolder.childRemainTimeTextView.setText(remainStr);

					currentHolder.childHeartrateTextView.setText(
							String.valueOf(heartRate));

					currentHolder.childCoachingDetail.setText(
							mParent.getString(item.getDetailRes()));

					try {
						if (heartRate > 0
							&& mService.getCurrentStatus() == 1) {
							// Heart rate as a percentage of the user's maximum, formatted with
							// Locale.US so parseDouble always sees a dot decimal. 150 against a
							// maximum of 190 gives 78.9, shown as 78%.
							double percent = Double.parseDouble(String.format(
									Locale.US, "%.1f", (heartRate * 100.0)
											/ userdata.getMaxHeartRate()));
							Log.i("", "HeartRate" + percent);

							int powerColor = Color.WHITE;
							// The item's intensity bounds are fractions, so 0.6 and 0.8 become 60
							// and 80. Below the low bound shows blue, above the high bound shows
							// red, and a bound of 0 turns that check off.
							if (item.getLowIntensity() != 0
								&& percent < 100 * item.getLowIntensity()) {
								powerColor = Color.BLUE;
							} else if (item.getHighIntensity() != 0
								&& percent > 100 * item.getHighIntensity()) {
								powerColor = Color.RED;
							}

							currentHolder.childPowerTextView.setTextColor(
									powerColor);
							currentHolder.childPowerTextView.setText(
									String.valueOf((int) percent) + "%");
						} else {
							currentHolder.childPowerTextView.setTextColor(
									Color.WHITE);
							currentHolder.childPowerTextView.setText("0%");
						}
					} catch (RemoteException e1) {
						e1.printStackTrace();
					}

				}
			}
			// 포커스 변경
			
			try {
				// With status 1 the list follows the course: once time has elapsed, the current
				// item's group is opened and scrolled to the top if it is closed.
				if (mService.getCurrentStatus() == 1
					&& !mExpandableListView
							.isGroupExpanded(mCoachingCourse
									.getCurrentIndex())) {
					if(elapsed > 0 && mCoachingCourse.getCurrentIndex() >= 0) {
						mExpandableListView.expandGroup(mCoachingCourse.getCurrentIndex());
						ExpandedListItem(mCoachingCourse.getCurrentIndex());
					}
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}

			mProgressView.setProgress(elapsed,
					mCoachingCourse.getTotalDuration());
			mCoachTotalPercent.setText(mCoachingCourse.getProgressPercent()
					+ "%");

		}
	}

	/**
	 * Swaps in the course for a purpose, skill and intensity selection. It registers this adapter
	 * as the tracker's listener, resets the tracker while the status is 0, stores the selection,
	 * rebuilds the list adapter and sends the selection to the service. Nothing changes when the
	 * catalog instance is null.
	 */
	public void updateCoachingItem(int selectedPurposeType,
			int selectedSkillType, int selectedIntensityType) {

		CoachCatalog catalog = CoachCatalog.getInstance();
		if (catalog != null) {
			mCoachingCourse = catalog.getTracker(selectedPurposeType,
					selectedSkillType, selectedIntensityType);
			if (mCoachingCourse != null) {
				mCoachingCourse.setListener(this);
				try {
					if (mService.getCurrentStatus() == 0) {
						mCoachingCourse.reset();
					}
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}

			this.selectedPurposeType = selectedPurposeType;
			this.selectedSkillType = selectedSkillType;
			this.selectedIntensityType = selectedIntensityType;

			// commit writes the selection synchronously, so addInterval reads the same values next
			// time.
			SharedPreferences pref = mParent.getSharedPreferences("Hotbit",
					Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = pref.edit();
			edit.putInt("coaching_purpose", this.selectedPurposeType);
			edit.putInt("coaching_skill", this.selectedSkillType);
			edit.putInt("coaching_intensity", this.selectedIntensityType);
			edit.commit();

			SkillGroup group = catalog.getSkillGroup(selectedPurposeType,
					selectedSkillType);
			SkillLevel level = catalog.getLevel(selectedPurposeType,
					selectedSkillType, selectedIntensityType);

			String text = mParent.getString(group.getNameRes()) + "-"
					+ mParent.getString(level.getNameRes());
			mCoachName.setText(text);

			// A new list adapter is built per course, so the view holders used by
			// updateCoachingData always belong to the current tracker.
			mCoachExpandableListAdapter = new CoachExpandableListAdapter(mParent,
					mCoachingCourse);
			mExpandableListView
					.setAdapter(mCoachExpandableListAdapter);

			try {
				mService.updateCoachingItem(selectedPurposeType,
						selectedSkillType, selectedIntensityType);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Tracker callback when the current item changes: the new item's group is opened and scrolled
	 * into view.
	 */
	@Override
	public void changeIndex(int prevIndex, int index) {
		ExpandedListItem(index);
	}

	/**
	 * Clears the coaching page only when the service reports kind 6.
	 */
	public void finishCoaching() {
		try {
			if (mService.getExerciseKind() == 6) {
				endCoachUI();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Tracker callback when the course finishes. Nothing happens unless a listener is set;
	 * otherwise the host is told first and then the page is cleared.
	 */
	@Override
	public void endCoaching() {

		if (listener != null) {
			listener.finishCoaching();
			endCoachUI();

		}
	}

	/**
	 * Adds one live GPS point. The first point becomes the route start, a segment joins it to the
	 * previous point in the zone color, the end marker moves, and the camera follows only while
	 * the activity is in front and follow mode is on.
	 */
	public void onDrawGoogleMap(double latitude, double longitude,
			int splitColor) {
		try {
			if (mMap != null) {
				LatLng current = new LatLng(latitude, longitude);

				if (firstLocation == null) {
					firstLocation = current;
					firstLocationColor = splitColor;
				}

				// Joins a restored route to the live one once. On the first point after a reset,
				// firstLocation is that point, so the line runs from the stored last point to it.
				if (mLastDraw) {
					mMap.addPolyline(AppUtils.createPolyline(lastLocation,
							firstLocation, splitColor));
					mLastDraw = false;
				}
				addMarker(current);

				if (prevLocation != null) {

					mMap.addPolyline(AppUtils.createPolyline(prevLocation, current,
							splitColor));
				}
				prevLocation = current;

				if (mService != null && mParent.isInForeground()
						&& mService.isFindLocation()) {
					moveCamera(current);
				}
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	private int firstLocationColor;

	/**
	 * Records each camera zoom so later moveCamera calls keep it; getZoomLevel reads it back.
	 */
	@Override
	public void onCameraChange(CameraPosition position) {
		mZoomLevel = position.zoom;
	}

	public void setService(RemoteService service) {
		mService = service;

	}

	public float getZoomLevel() {
		return mZoomLevel;
	}

	/**
	 * Read by getPolylineOptionsList and mMapHandler, which stop their work once this is false.
	 */
	public void setResume(boolean isResume) {
		this.isResume = isResume;
	}

	/**
	 * On resume during status 1, the list is scrolled back to the course's current item.
	 */
	public void resumeExercise() {
		try {
			if (mService.getCurrentStatus() == 1
					&& mCoachingCourse != null) {
				ExpandedListItem(mCoachingCourse.getCurrentIndex());
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	RemoteService mService;

	/**
	 * Prepares the interval page for a new run. It returns early when that page was never built or
	 * the service gives no interval list, and it expects at least one interval item. The total is
	 * (sum of work + sum of rest) × (repeat count + 1).
	 */
	public void setIntervalData(long starttime) {

		if (mItemTitle == null)
			return;

		IntervalList_DataDB intervalDataDB = null;
		List<IntervalItem_Data> intervalItems = new ArrayList<IntervalItem_Data>();

		mTotalIntervalTime = 0;

		try {
			intervalDataDB = mService.getIntervalList_DataDB();
			intervalItems = mService.getIntervalItem_Data();
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		if (intervalDataDB == null)
			return;

		int mainTotalWorkTime = 0;
		int mainTotalRestTime = 0;
		int totalTime = 0;

		// The first item's work time is the main clock's starting value: 60 s shows as 01 : 00.
		int firstWorkMin = (intervalItems.get(0).getWorkSeconds() / 60);
		int firstWorkSec = (intervalItems.get(0).getWorkSeconds() % 60);

		for (int index = 0; index < intervalItems.size(); index++) {
			mainTotalWorkTime += intervalItems.get(index).getWorkSeconds();
			mainTotalRestTime += intervalItems.get(index).getRestSeconds();
		}
		totalTime = (mainTotalWorkTime + mainTotalRestTime);
		// Items of 60+30 and 120+60 seconds make 270 s per round. A repeat count of 1 gives 540 s,
		// shown as 09 : 00 with a counter of 1 / 2.
		mTotalIntervalTime = (totalTime * (intervalDataDB.getRepeatCount() + 1));

		int totalWorkMin = (mTotalIntervalTime / 60);
		int totalWorkSec = mTotalIntervalTime % 60;

		if (intervalDataDB == null || mThirdView == null)
			return;
		else {
			mIntervalTitle.setText(intervalDataDB.getTitle());
			mItemTitle.setText(intervalItems.get(0).getName());
			mIntervalMainTime.setTextColor(mParent.getResources().getColor(
					R.color.white_font));
			mIntervalMainTime.setText(AppUtils.padTwoDigits(firstWorkMin) + " : "
					+ AppUtils.padTwoDigits(firstWorkSec));
			mIntervalRepeatCnt.setText("1 / " + (intervalDataDB.getRepeatCount() + 1));
			mTotalTime.setText(AppUtils.padTwoDigits(totalWorkMin) + " : "
					+ AppUtils.padTwoDigits(totalWorkSec));
			mCurrentTime.setText(AppUtils.padTwoDigits(0) + " : "
					+ AppUtils.padTwoDigits(0));
			tempProgress = 0;
			moveCurrentTime(tempProgress); // Progressbar current time 시간 조절
			mIntervalProgress.setProgress(tempProgress);
		}
	}

	/**
	 * true hides the disconnect banner on the map page, and false shows it.
	 */
	public void setNetworkMessage(boolean isShow) {

		if (isShow) {
			mNetworkErrorView.setVisibility(View.GONE);
		} else {
			mNetworkErrorView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Handles every click on the pages. A click within 500 ms of the last accepted one is dropped
	 * and sets the timer to 0, so the next click passes. Clicks at 1000, 1300 and 1400 ms give:
	 * accepted, dropped, accepted. Any exception in the handlers is caught and printed.
	 */
	@Override
	public void onClick(View view) {
		long currentTime = System.currentTimeMillis();
		long timeElapsed = currentTime - onClickTimer;

		if (timeElapsed > 500) {
			onClickTimer = currentTime;
		} else {
			onClickTimer = 0;
			return;
		}

		try {
			switch (view.getId()) {

			case R.id.my_location: {
				if (mService != null) {


					// Toggles follow mode in the service, then applies the stored value, so the
					// button and the service stay in step.
					mService.setIsFindLocation(!mService.isFindLocation());
					findLocation(mService.isFindLocation());
				}

			}
				break;

			// A tap first stops a running time animation; only when none runs, and the status is
			// 0, does it open the time setting dialog with request code 1.
			case R.id.time_layout:
				if (mService.getTimeAnimation()) {
					mService.setTimeAnimation(false);

				} else {
					if (mService.getCurrentStatus() == 0) {
						Intent timesetting = new Intent(mParent,
                                CustomDialog.class);
						timesetting.putExtra("dialogSort", 1);
						timesetting.putExtra("exerciseKind",
								mService.getExerciseKind());
						mParent.startActivityForResult(timesetting, 1);
					}
				}
				break;

			case R.id.icon_heartrate: {
				sendNotiDialog(201);
			}
				break;

			case R.id.item_heartrate_panel: {

				mSelectedItemTag = 2;
				sendChooseExerciseDialog();
			}

				break;
			case R.id.icon_distance: {
				sendNotiDialog(202);
			}
				break;
			// Distance and kcal tiles behave like the time tile: a running animation is stopped
			// first, and only otherwise does the chooser open.
			case R.id.item_distance_panel: {
				if (mService.getDistanceAnimation()) {
					// 현재 애니메이션 작동 중
					mService.setDistanceAnimation(false);
				} else {
					mSelectedItemTag = 3;
					sendChooseExerciseDialog();
				}
			}
				break;

			case R.id.icon_kcal: {
				sendNotiDialog(203);
			}
				break;

			case R.id.item_kcal_panel: {
				if (mService.getCalorieAnimation()) {
					mService.setCalorieAnimation(false);
				} else {
					mSelectedItemTag = 4;
					sendChooseExerciseDialog();
				}
			}
				break;
			case R.id.icon_speed: {
				sendNotiDialog(204);
			}
				break;
			case R.id.item_speed_panel: {
				mSelectedItemTag = 5;
				sendChooseExerciseDialog();
			}
				break;
			case R.id.icon_altitude: {
				sendNotiDialog(205);
			}
				break;
			case R.id.item_altitude_panel: {
				mSelectedItemTag = 6;
				sendChooseExerciseDialog();
			}
				break;

			case R.id.icon_level: {
				sendNotiDialog(206);
			}
				break;
			case R.id.item_level_panel: {
				mSelectedItemTag = 7;
				sendChooseExerciseDialog();
			}
				break;

			case R.id.icon_vo2: {
				sendNotiDialog(207);
			}
				break;
			case R.id.item_vo2_panel: {
				mSelectedItemTag = 8;
				sendChooseExerciseDialog();

			}
				break;

			case R.id.interval_title:
				if (mService.getCurrentStatus() == 0) {
					mParent.startActivity(new Intent(mParent, IntervalList.class));
				}
				break;

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
