/*
 * Runs a workout session as a foreground Android service. It takes GPS fixes and heart-rate
 * readings (ANT+ through AntDevice, Bluetooth LE through a GATT connection) and keeps running
 * totals in package-visible fields. Helper objects built with the service as their argument read
 * and write those fields: the timer task, CallbackHandler, popup listeners, battery receiver and
 * ServiceBinder. While the session runs, samples are stored in the database under the exercise row
 * id idx, and an overlay popup added through WindowManager shows live values. After the session,
 * makeResultData reads the stored rows back and builds per-minute lists, laps, map polylines and
 * graph arrays. Settings are read from preferences in initService and written back in onDestroy.
 */
package com.syrotra.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.speech.tts.TextToSpeech;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dsi.ant.plugins.antplus.pcc.ap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;
import com.syrotra.device.AntDevice;
import com.syrotra.device.BtDevice;
import com.syrotra.adapter.HotbitDBAdapter;
import com.syrotra.aidl.ExerciseData;
import com.syrotra.aidl.HotbitServiceStub;
import com.syrotra.aidl.IntervalItem_Data;
import com.syrotra.aidl.IntervalList_DataDB;
import com.syrotra.aidl.LapTime_Data;
import com.syrotra.aidl.Min_GPS_Data;
import com.syrotra.aidl.Min_HR_Data;
import com.syrotra.aidl.RemoteServiceCallback;
import com.syrotra.coach.CoachTracker;
import com.syrotra.coach.ExerciseItem;
import com.syrotra.coach.ExerciseListener;
import com.syrotra.database.ExerciseColumns;
import com.syrotra.database.ExerciseRecord;
import com.syrotra.database.GpsColumns;
import com.syrotra.database.HeartRateColumns;
import com.syrotra.database.HeartRateRecord;
import com.syrotra.hotbit.AnimationTextView;
import com.syrotra.hotbit.R;
import com.syrotra.hotbit.UserHealthMetrics;
import com.syrotra.util.AppUtils;
import com.syrotra.util.CrashHandler;
import com.syrotra.util.HeartRateConstants;
import com.syrotra.util.Logger;
import com.syrotra.util.StatisticsUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing LocationListener lets startGps register this object for both location providers.
 * The column and constant interfaces supply inherited names such as HEART_RATE_MEASUREMENT_UUID.
 */
public class ServiceMain extends Service
								implements LocationListener, ap, ExerciseColumns, GpsColumns, HeartRateColumns, HeartRateConstants{
	
	/**
	 * Rebuilt on every setResultData call with one PolylineOptions per coloured route segment.
	 * Because it is static, it can be read without a reference to the service instance.
	 */
	public static ArrayList mPolylineOptionsList;
	private final String TAG = "ServiceMain";

	//====================================================
	// Bluetooth Low Energy
	//====================================================
	public boolean antSupport = false;
	/**
	 * Set from mBtDevice by setHeartRateDevice. It decides whether a GATT callback is created and
	 * whether the Bluetooth teardown runs in onDestroy.
	 */
	boolean bleSupport = false;
	/**
	 * Cleared by every heart-rate reading and set again by checkAntdisconnected. The disconnect
	 * notification is therefore shown once per silence, not on every check.
	 */
	private boolean bIsAntdisconnected = true;
	/**
	 * 0 means no ANT+ monitor is saved. Both setHeartRateDevice and getHRM test this value.
	 */
	public int mAntAddress = 0;
	public String mBtAddress = "";
	public String mBtName = "";
	/**
	 * Provider name given to Locations built by createLocation.
	 */
	private static final String PROVIDER = "flp"; // the fused location provider
	private LocationManager locManager;
	boolean mIsFindLocation = true;
	AntDevice mAntDevice;
	BtDevice mBtDevice;
    BluetoothGatt mBluetoothGatt;
    private String mBluetoothDeviceAddress;
    /**
     * Wall-clock milliseconds of the latest heart-rate reading. checkAntdisconnected compares it
     * with the current time.
     */
    private long mLastHeartRateTime = 0;
    private BluetoothGattCallback mGattCallback;
	/**
	 * Null while stopped. startTime schedules a task only when it is null, so repeated calls do
	 * not stack tasks. stopTime dereferences it without a check, so call it only after startTime.
	 */
	private Timer timer;
	
	//====================================================
	// Exercise Info
	//====================================================
	long idx;
	/**
	 * Epoch milliseconds that setTextDescription turns into the start and end lines of the
	 * description.
	 */
	long mExerciseStartTime;
	long mExerciseEndTime = 0;
	/**
	 * Session state. At 1, fixes and heart rates are stored and goals and coaching act. At 3,
	 * onNewHeartRateData ignores readings. resetExerciseValues sets 0, and at 0 onBind calls
	 * db.deleteWrongData.
	 */
	int mCurrentExerciseStatus = 0;
	String mDescription = "";
	/**
	 * Kind 6 skips goal checks and the alert sound and adds the training name to the description.
	 * Kind 5 adds the interval fields to getInputData.
	 */
	int mExerciseKind = 1;
	int mBatteryLevel;
	boolean isNeedUpdate;
	UpdateCheckThread updateCheck;
	// 전체시간
	int mTotalSecond;
	// 전체거리
	double mTotalDistance;
	// 전체칼로리소모량
	double mTotalCalorie;
	// 현재운동 심박수
	int mCurrentHeartRate;
	// 현재 고도
	int mCurrentAltitude;
	// 첫 고도
	private int mFirstAltitude;
	// 현재 속도
	double mCurrentSpeed;
	// 현재 VO2
	double mCurrentVO2;
	
	int mMinHeartRate;
	/**
	 * Heart rates collected while status is 1. resetExerciseValues clears it, so it must exist
	 * before that call.
	 */
	ArrayList mMinHeartRateList;
	/**
	 * Elapsed second of the last coaching prompt check. -1 means none yet, so the first check is
	 * not held back by the 10-second gap.
	 */
	int mMoreSpeakTime = -1;
	/**
	 * 서비스안에서 TTS를 사용함
	 */
	String mCoachingName;
	/**
	 * Null before registerTTS and after unRegisterTTS. speak skips all output while it is null.
	 */
	private TextToSpeech mTTS;

	//====================================================
	// Interval Info
	//====================================================
	IntervalList_DataDB mIntervalDB;
	/**
	 * Rounds left in the interval program. checkInterval stops the exercise when the program time
	 * is reached with this at 1.
	 */
	int mIntervalRepeatCount = 0;
	/**
	 * Current round shown to clients, rendered as this value over the stored repeat count plus
	 * one.
	 */
	int mIntervalRepeatAddCnt = 1;
	List mIntervalItemList;
	boolean mIntervalItemTitleState = true;
	String mIntervalTitle;
	int mIntervalPercentage = 0;
	/**
	 * Index of the current item in mIntervalItemList. It wraps to 0 after the last item, and each
	 * wrap starts a new round.
	 */
	int mIntervalIndex = 0;
	int mIntervalCount = 5;
	CoachTracker mCoachingCourse = null;
	/**
	 * 매 초 체크 되야할 데이터
	 */
	int mIntervalTimeTotal = 0;
	/**
	 * Countdown of the current work or rest phase. checkInterval takes one off per call and acts
	 * when it reaches 0.
	 */
	int mIntervalTimeMain = 0;
	/**
	 * Value of mTotalSecond at which the current item's work plus rest ends. Reaching it advances
	 * to the next item instead of starting a rest.
	 */
	int mIntervalTimeTurnTotal = 0;
	int mCoachingTotalTime = 0;
	
	//====================================================
	// Goal & Alarm & Weather
	//====================================================
	/**
	 * 전화 상태
	 **/
	int mCallStatus = TelephonyManager.CALL_STATE_IDLE;
	/**
	 * Alert sound started by showNotification, with message 8 queued 5 seconds later. A new alert
	 * stops it first.
	 */
	Ringtone ringtone;
	/**
	 * Opens the launcher activity with EnterMode 1. Both the foreground notification and the goal
	 * notifications use it.
	 */
	private PendingIntent mNotiPendingIntent;
	/**
	 * 세팅창에서 설정되는 부분 칼로리, 거리, 시간 목표값
	 **/
	int mCalorieGoal;
	/**
	 * Distance goal in kilometres, compared with mTotalDistance divided by 1000 because the total
	 * is kept in metres. mTimeGoal below is in seconds.
	 */
	double mDistanceGoal;
	int mTimeGoal;
	// 칼로리, 거리, 시간 목표 달성 여부
	boolean exerciseCalorieGoal = false;
	boolean exerciseDistanceGoal = false;
	boolean exerciseTimeGoal = false;
	/**
	 * These flags only decide whether a notification is shown. The goal-reached flags and
	 * animations are set either way.
	 */
	boolean bIsCalorieCheck;
	boolean bIsDistanceCheck;
	boolean bIsTimeCheck;
	/**
	 * Geocoded address of the last stored route point, or empty when no network is connected or no
	 * point exists.
	 */
	String startArea;
	/**
	 * Latest fix from either provider, including the network fixes that are otherwise ignored.
	 */
	Location mWeatherLocation;
	/**
	 * Once a goal is reached these stay true until resetExerciseValues. While true, every popup
	 * refresh shakes the matching panel.
	 */
	boolean mCalorieAnimation;
	boolean mDistanceAnimation;
	boolean mTimeAnimation;

	//====================================================
	// Results Info
	//====================================================
	//db data
	ArrayList heartRateList;
	/**
	 * Per-minute Min_GPS_Data and Min_HR_Data built by setResultData. createLapTime and
	 * setGraphArrayData read them afterwards.
	 */
	ArrayList gpsList ;
	ArrayList lapTimeList;
	/**
	 * EPOC calorie estimate computed at the end of setResultData and passed into ExerciseData.
	 */
	double mEpocCalorie;
	ExerciseData mExerciseData;

	//Graph
	double[] mDistanceArr;
	/**
	 * Graph series with one slot per minute, sized and filled by setGraphArrayData.
	 */
	double[] mSpeedArr;
	int[] mAltitudeArr;
	double[] mVO2Arr;
	double[] mLevelArr;
	int[] mHeartArr;
	double[] mCalroieArr;
	double[] mEpocArr;
	
	int prev_X;
	int prev_Y;
	float start_X;
	float start_Y;
	ArrayList<Integer> mMinHeartRateCopy;
	boolean hasGpsData;
	/**
	 * Last stored running fix. Null at the start and after a reset, which makes onLocationChanged
	 * skip the distance step for the next fix.
	 */
	Location prevLocation;
	
	//UI
	int mPopupAlpha;
	/**
	 * -1 until setMaxPosition measures the popup. optimizePosition clamps x and y against these
	 * bounds.
	 */
	int max_X = -1;
	private int max_Y = -1;
	private int mPopupMenuStatus = 0; // 0: 메뉴 없음, 1: 메뉴 down을 표시, 2: 메뉴 up을 표시
	boolean bIsPopupMode; // 팝업 모드, 아웃도어 모드 여부
	int mTextColor;
	int mBackgroundColor;
	int last_X;
	int last_Y;
	/**
	 * Item kinds shown in popup slots 0 and 1. initService appends the two saved values and
	 * onDestroy saves entries 0 and 1.
	 */
	ArrayList<Integer> mPopupList = new ArrayList<Integer>();
	private WindowManager mWindowManager;
	private RelativeLayout mPopupLayout;
	private RelativeLayout mPopup_1;
	private RelativeLayout mPopup_2;
	private AnimationTextView mPopupDuration;
	private ImageView mPopupIcon_1;
	private ImageView mPopupIcon_2;
	AnimationTextView mPopupValue_1;
	AnimationTextView mPopupValue_2;
	private TextView mPopupUnit_1;
	private TextView mPopupUnit_2;
	ImageView mPopupDividerUp;
	ImageView mPopupDivider_2;
	ImageView mPopupDivider_3;
	ImageView mPopupDividerDown;
	ImageView mPopupDivider_5;
	ImageView mPopupDivider_6;
	ImageView mPopupExerciseStart;
	private SeekBar mSeekBarDown;
	View mPopupView;
	View mPopupMenuDown;
	WindowManager.LayoutParams mParams;
	private WindowManager.LayoutParams mMenuDownParams;
	boolean isConfirmBattery = false;
    private Animation mDurationShake;
    private Animation mPanelShake;
    
    /**
     * Session lows and highs. setResultData zeroes them, and the setters treat 0 as "not yet
     * seen".
     */
    public int mHighHeartbit = 0;
    public double mHighEpoc = 0.0;
    public double mHighVo2 = 0.0;
    public double mHighLevel = 0.0;
    public double mHighSpeed = 0.0;
    public int mHighAltitude = 0;
    public double mHighLatitude = 0.0;
    public double mHighLongitude = 0.0;
    public double mLowLatitude = 0.0;
    public double mLowLongitude = 0.0;
    public int mLowHeartbit = 0;
    public int mLowAltitude = 0;
    
	HotbitDBAdapter db;
	UserHealthMetrics mUserData;
	ExerciseData updateExerciseData;
	SharedPreferences pref;
	
    
    /**
     * Set to STATE_CONNECTING by connect. Later changes come from outside the methods shown here.
     */
    int mConnectionState = BluetoothProfile.STATE_DISCONNECTED;
    boolean isRelayExercise;
	boolean isServiceBind;
	
	/**
	 * Released in onDestroy only if it is non-null and held.
	 */
	PowerManager.WakeLock mWakeLock;
	private int mCurrentLevel;
	/**
	 * Row id of the last inserted GPS row. onProviderDisabled passes it to
	 * ChangeGPSDBPauseEndState.
	 */
	long mLastInsertGPSIndex;
	/**
	 * Time of the last accepted heart-rate reading, used to accept at most one reading per second.
	 */
	private long prevHeartRateTime;
	/**
	 * Remote client callbacks. CallbackHandler is the code that delivers to them.
	 */
	RemoteCallbackList<RemoteServiceCallback> callbacks = new RemoteCallbackList<RemoteServiceCallback>();


	/**
	 * Screen bounds change with orientation. The bounds are measured first, the position is
	 * clamped against them, and only then are both windows moved.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		
		if(bIsPopupMode){
			setMaxPosition();
			optimizePosition();
			movePopupMenu();
		}
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		// Copying the sound file is file I/O, so it runs on its own thread instead of delaying
		// service creation.
		new Thread(){
			
			public void run() {
				initRingTone();
			}
		}.start();

		// Sets isNeedUpdate from the app store, off the main thread.
		updateCheck = new UpdateCheckThread(this);
		updateCheck.start();

		// Uncaught exceptions on every thread without its own handler go to CrashHandler.
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
		
		//서비스 초기화
		initService();
		
		//알람 클릭시 보여줄 화면 지정
		mNotiPendingIntent = PendingIntent.getActivity(this, 0, getStartActivity(1), PendingIntent.FLAG_UPDATE_CURRENT);
    	
    	//팝업뷰가 나왔을 경우 없애줌
		removeAllPopupWindow();

		// Builds the ongoing notification required to keep the service in the foreground.
		Notification.Builder ntfbuilder = new Notification.Builder(this);
		ntfbuilder.setSmallIcon(R.drawable.icon_walking);
		ntfbuilder.setContentTitle(getResources().getString(R.string.app_name));
		ntfbuilder.setContentText(getResources().getString(R.string.noti_service_msg));
		ntfbuilder.setContentIntent(mNotiPendingIntent);

		// Uses notification id 1. Goal alerts use 1234, so they never replace this notification.
		startForeground(1, ntfbuilder.build());

		mUserData = new UserHealthMetrics(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_BATTERY_CHANGED);
		// Battery updates go to batteryInfoReceiver, which onDestroy unregisters.
		registerReceiver(batteryInfoReceiver, filter);
		Logger.log("ServiceMain onCreate");
	}
	
	/**
	 * Loads saved settings with defaults of 200 kcal, 2.0 km (rounded to one decimal) and 1800 s.
	 * It then sets up devices, animations, TTS, call-state listening and GPS. Call it only once,
	 * because each call appends two more entries to mPopupList.
	 */
	private void initService(){
		
		pref = getSharedPreferences("Hotbit", Context.MODE_PRIVATE);
		mExerciseKind = pref.getInt("exerciseKind", 1);
		mCalorieGoal = pref.getInt("calorieMark", 200);
		mDistanceGoal = AppUtils.round(pref.getFloat("distanceMark", 2.0f), 1);
		mTimeGoal = pref.getInt("timeMark", 1800);
		bIsCalorieCheck = pref.getBoolean("checkCalorieMark", true);
		bIsDistanceCheck = pref.getBoolean("checkDistanceMark", true);
		bIsTimeCheck = pref.getBoolean("checkTimeMark", true);
		mAntAddress = pref.getInt("antAddress", 0);
		mBtAddress = pref.getString("btAddress", "");
		mBtName = pref.getString("btName", "");
		mPopupList.add(pref.getInt("popup_item_1", 3));
		mPopupList.add(pref.getInt("popup_item_2", 2));
		mPopupAlpha = pref.getInt("popup_alpha", 255);
		mTextColor = pref.getInt("text_color", getResources().getColor(R.color.popup_color_2));
		mBackgroundColor = pref.getInt("background_color", getResources().getColor(R.color.popup_color_1));
		last_X = pref.getInt("popup_x", 0);
		last_Y = pref.getInt("popup_y", getResources().getDimensionPixelSize(R.dimen.notification_height));
		// Must be created before resetExerciseValues below, which clears it.
		mMinHeartRateList = new ArrayList();
		
		if(mWindowManager == null){
			mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		}
		
		// Shared adapter instance that onBind and the rest of the service also use.
		db = HotbitDBAdapter.getInstance(this);
		// Must run before the bleSupport test below, because it sets that flag.
		setHeartRateDevice();
		mDurationShake = AnimationUtils.loadAnimation(this, R.anim.shake);
		mPanelShake = AnimationUtils.loadAnimation(this, R.anim.shake);
		resetExerciseValues();
		registerTTS();
		
		// 전화 상태 감지
		((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(new CallStateListener(this), PhoneStateListener.LISTEN_CALL_STATE);
		
		// Without BLE, mGattCallback stays null, and connect would pass that null to connectGatt.
		if(bleSupport){
			mGattCallback = new HeartRateGattCallback(this);
		}
		
		startGps();
	}
	
	/**
	 * Creates each device wrapper only once. It opens ANT+ when an address is saved and closes it
	 * otherwise, and scans for Bluetooth only when the adapter is on and an address is saved.
	 */
	private void setHeartRateDevice(){
		
		if(mAntDevice == null){
			mAntDevice = new AntDevice(this);
		}
		
		if(mBtDevice == null){
			mBtDevice = new BtDevice(this);
		}
		
		if(mAntAddress != 0){
			mAntDevice.open();
			antSupport = true;
		}else{
			mAntDevice.close();
		}
		
		if(mBtDevice.isEnabled() && mBtAddress.length() != 0){
			mBtDevice.startScan();
		}
		
		bleSupport = mBtDevice.isBleSupported();
	}
	
	/**
	 * Clamps mParams into the screen while keeping room for the menu. With the menu below (status
	 * 1), y stays at or under max_Y minus the menu height; with it above (status 2), y stays at or
	 * over the menu height. Example: max_Y 1000, menu height 200, status 1, y 900 becomes 800.
	 * Only the values change; movePopupMenu applies them.
	 */
	final void optimizePosition(){
		
		if(mParams.x < 0){
			mParams.x = 0;
		}
		if(mParams.y < 0){
			mParams.y = 0;
		}
		if(mParams.x > max_X){
			mParams.x = max_X;
		}
		
		switch(mPopupMenuStatus){
		
		case 0:
			
			if(mParams.y > max_Y){
				mParams.y = max_Y;
			}
			break;
		case 1:
			
			if(mParams.y > max_Y - (int)getResources().getDimension(R.dimen.popup_menu_height)){
				mParams.y = max_Y - (int)getResources().getDimension(R.dimen.popup_menu_height);
			}
			break;
		case 2:
			
			if(mParams.y < (0 + (int)getResources().getDimension(R.dimen.popup_menu_height))){
				mParams.y = 0 + (int)getResources().getDimension(R.dimen.popup_menu_height);
			}else if(mParams.y > max_Y){
				mParams.y = max_Y;
			}
			break;
		}
	}
	
	/**
	 * Only the "com.syrotra.hotbit.startservice" action gets the binder. Any other action gets
	 * null, so that bind yields no interface.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		IBinder binder = null;
		
		if(intent.getAction().equals("com.syrotra.hotbit.startservice")) {
			
			// Cleanup runs only while no session is active, so rows of a running exercise are left
			// alone.
			if(mCurrentExerciseStatus == 0){
				db = HotbitDBAdapter.getInstance(this);
				db.deleteWrongData();
			}
			
			binder = mBinder;
		}
		return binder;
	}

	@Override
	public int onStartCommand(Intent intent, int flag, int startId) {
		Logger.log("ServiceMain onStartCommand");
		// The system will not recreate this service after killing it.
		return START_NOT_STICKY;
	}

	/**
	 * Splits the session into laps. Total seconds come from mExerciseData.getHeartRate() and are
	 * turned into minutes, rounding up above 28 leftover seconds. The lap length is element 1 of
	 * AppUtils.buildTickList. Example: 23 minutes with a lap length of 5 gives 5 laps ending at 5,
	 * 10, 15, 20 and 25. The last lap averages over 23 % 5 = 3 minutes and is relabelled 25 - 5 +
	 * 3 = 23.
	 */
	private void createLapTime(){
		
		lapTimeList = new ArrayList();
		int heartStart = 0;
		int locationStart = 0;
		int totalMinute = mExerciseData.getHeartRate() / 60;
		int totalSecond = mExerciseData.getHeartRate() % 60;
		boolean isLastData = false;
		boolean isLastData_Location = false;
		
		// Example: 12 min 29 s counts as 13 minutes, while 12 min 28 s stays 12.
		if(totalSecond > 28){
			totalMinute++;
		}
		
		// Sessions under 5 minutes get an empty lap list.
		if(totalMinute >= 5){
			
			int interval = (Integer) AppUtils.buildTickList(new ArrayList(), totalMinute).get(1);
			int lapCount = totalMinute / interval;
			int remainder = totalMinute % interval;
			
			if(remainder != 0){
				lapCount++;
			}
			
			// 각 랩의 마지막 분
			int lapMinute = 0;
			
			for(int i=0; i<lapCount; i++){
				
				lapMinute += interval;
				LapTime_Data dt = new LapTime_Data(lapMinute);
				double distanceSum = 0;
				double speedSum = 0;
				int heartSum = 0;
				
				// Sums the rows whose minute is at most lapMinute. The first later row becomes the
				// next lap's start, and isLastData stops rescanning once the final row has been
				// used.
				for(int j=heartStart; j<heartRateList.size() && !isLastData; j++){
					
					Min_HR_Data data = (Min_HR_Data) heartRateList.get(j);
					
					if(data.getMinute() > lapMinute){
						heartStart = j;
						break;
					}
				
					heartSum += data.getHeartRate();
					
					if(j == heartRateList.size()-1){
						isLastData = true;
					}
				}
				
				// Same scan over the GPS minutes, summing distance and speed.
				for(int j=locationStart; j<gpsList.size() && !isLastData_Location; j++){
					
					Min_GPS_Data data = (Min_GPS_Data) gpsList.get(j);
					
					if(data.getMinute() > lapMinute){
						locationStart = j;
						break;
					}
				
					distanceSum += data.getDistance();
					speedSum += data.getSpeed();
					
					if(j == gpsList.size()-1){
						isLastData_Location = true;
					}
				}
				
				// A full lap divides by the lap length. The trailing short lap divides by the
				// leftover minutes.
				if(heartSum != 0){
					
					if(lapMinute > totalMinute){
						dt.setLapHeartRate(heartSum / (totalMinute % interval));
					}else{
						dt.setLapHeartRate(heartSum / interval);
					}
				}
				
				// The speed average is passed to setLapDistance and the distance sum to
				// setLapTime, matching what LapTime_Data expects here.
				if(speedSum != 0){
					
					if(lapMinute > totalMinute){
						dt.setLapDistance(speedSum / (totalMinute % interval));
					}else{
						dt.setLapDistance(speedSum / interval);
					}
				}
				
				if(distanceSum != 0){
					dt.setLapTime(distanceSum);
				}
				lapTimeList.add(dt);
			}
			
			// Renumbers the short last lap to the session's real final minute.
			if(remainder != 0){
				((LapTime_Data) lapTimeList.get(lapTimeList.size() - 1)).setLapNumber(lapMinute - interval + remainder);
			}
		}
	}
	
	/**
	 * Builds the multi-line description from localized labels: date and start time from
	 * mExerciseStartTime, end time from mExerciseEndTime, and the training name for kind 6.
	 */
	final void setTextDescription() {
		
		Calendar localCalendar = Calendar.getInstance();
		
		localCalendar.setTimeInMillis(mExerciseStartTime);
		
		int localYear = localCalendar.get(Calendar.YEAR);
		// Calendar months start at 0, so 1 is added for display.
		int localMonth = localCalendar.get(Calendar.MONTH) + 1;
		int localDay = localCalendar.get(Calendar.DATE);
		int localHour = localCalendar.get(Calendar.HOUR_OF_DAY);
		int localMinute = localCalendar.get(Calendar.MINUTE);
		int localSecond = localCalendar.get(Calendar.SECOND);

		StringBuffer sb = new StringBuffer();
		//Date
		sb.append(getResources().getString(R.string.date_exercise) + " : " + localYear + " "
				+ getResources().getString(R.string.year) + " " + AppUtils.padTwoDigits(localMonth) + " "
				+ getResources().getString(R.string.month) + " " + AppUtils.padTwoDigits(localDay) + " " + getResources().getString(R.string.day) + " " + " \n");
		//Start Time
		sb.append(getResources().getString(R.string.start_exercise_time) + " : " + AppUtils.padTwoDigits(localHour) + " "
				+ getResources().getString(R.string.hour) + " " + AppUtils.padTwoDigits(localMinute) + " " + getResources().getString(R.string.minute) + " "
				+ AppUtils.padTwoDigits(localSecond) + " " + getResources().getString(R.string.second) + "\n");
								
		//End Time
		localCalendar.setTimeInMillis(mExerciseEndTime);		
		localHour = localCalendar.get(Calendar.HOUR_OF_DAY);
		localMinute = localCalendar.get(Calendar.MINUTE);
		localSecond = localCalendar.get(Calendar.SECOND);
		sb.append(getResources().getString(R.string.end_exercise_time) + " : " + AppUtils.padTwoDigits(localHour) + " "
				+ getResources().getString(R.string.hour) + " " + AppUtils.padTwoDigits(localMinute) + " " + getResources().getString(R.string.minute) + " "
				+ AppUtils.padTwoDigits(localSecond) + " " + getResources().getString(R.string.second) + " " + "\n");
		
		//Training Name
		if(6 == mExerciseKind){
			// mCoachingName is set elsewhere and is appended as it is.
			sb.append(getResources().getString(R.string.training_program) +" : ");
			sb.append(mCoachingName);
			sb.append("\n");
		}
		mDescription = sb.toString();
	}
	
	/**
	 * Current local time as digits in the form yyyyMMdd_HHmmss, with every field after the year
	 * padded to two digits.
	 */
	final String getStartTime(){
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		
		return String.valueOf(calendar.get(Calendar.YEAR)) + AppUtils.padTwoDigits(calendar.get(Calendar.MONTH) + 1)
				+ AppUtils.padTwoDigits(calendar.get(Calendar.DATE)) + "_" + AppUtils.padTwoDigits(calendar.get(Calendar.HOUR_OF_DAY))
				+ AppUtils.padTwoDigits(calendar.get(Calendar.MINUTE)) + AppUtils.padTwoDigits(calendar.get(Calendar.SECOND));
	}
	
	// 0: 심박계 없음, 1: ANT+, 2: 블루투스
	final int getHRM(){
		// Returns 1 for ANT+, 2 for Bluetooth, 0 for none. If both addresses are saved, ANT+ wins.
		int monitor = 0;
		
		if(mAntAddress != 0){
			monitor = 1;
		}else if(!mBtAddress.equals("")){
			monitor = 2;
		}else{
			monitor = 0;
		}
		
		return monitor;
	}
	
	final void makeResultData(){
		// Order matters: setResultData fills mExerciseData, gpsList and heartRateList, and the
		// next two calls read them.
		setResultData();
		createLapTime();
		setGraphArrayData();
	}
	
	/**
	 * slot is the popup slot (0 or 1) whose panel shakes, and item the item kind for that slot.
	 * Kinds: 2 heart rate, 3 distance, 4 calories, 5 speed, 6 altitude, 7 level, 8 VO2.
	 */
	private void setData(int slot,
											AnimationTextView valueView,
											TextView unitView, int item){
		
		// Kinds without goals reset padding to 0. Distance (3) and calories (4) may shake their
		// slot's panel and set the padding level from goal progress. Unknown kinds leave the views
		// unchanged.
		switch(item){
		
			case 2:
				
				valueView.setText(String.valueOf(mCurrentHeartRate));
				unitView.setText(R.string.bpm);
				valueView.setTextPadding(0);
				break;
			case 6:
				
				valueView.setText(String.valueOf(mCurrentAltitude));
				unitView.setText(R.string.m);
				valueView.setTextPadding(0);
				break;
			case 5:
				
				valueView.setText(changeZeroValue(mCurrentSpeed));
				unitView.setText(R.string.kmh);
				valueView.setTextPadding(0);
				break;
			case 8:
				
				valueView.setText(String.valueOf(AppUtils.round(mCurrentVO2, 1)));
				unitView.setText(R.string.ml);
				valueView.setTextPadding(0);
				break;
			case 3:
				
				// Metres become kilometres rounded to one decimal.
				valueView.setText(String.valueOf(AppUtils.round(mTotalDistance / 1000, 1)));
				unitView.setText(R.string.km);
				
				if(mDistanceAnimation){
					
					switch (slot) {
						
						case 0:
							mPopup_1.startAnimation(mPanelShake);
							break;
						case 1:
							mPopup_2.startAnimation(mPanelShake);
							break;
					}
				}
				
				double goalToDistance = mDistanceGoal*1000;
				
				// Skips the progress level when no distance goal is set, which also avoids
				// dividing by zero. Example: 1.5 km of a 2 km goal is 75.0 percent, giving level
				// 3.
				if(goalToDistance > 0){
					valueView.setTextPadding(getTextColorStatus(AppUtils.round(mTotalDistance / 1000 / mDistanceGoal * 100, 1)));
				}
				break;
			case 7:
				
				valueView.setText(changeZeroValue(mCurrentLevel));
				unitView.setText("");
				valueView.setTextPadding(0);
				break;
			case 4:
				
				valueView.setText(String.valueOf(AppUtils.round(mTotalCalorie,1)));
				unitView.setText(R.string.kcal);
				
				if(mCalorieAnimation){
					
					switch (slot) {
					
					case 0:
						mPopup_1.startAnimation(mPanelShake);
						break;
					case 1:
						mPopup_2.startAnimation(mPanelShake);
						break;
					}
				}
				
				// Example: 150 of 200 kcal is 75.0 percent, giving level 3.
				if(mCalorieGoal > 0){
					valueView.setTextPadding(getTextColorStatus(AppUtils.round(mTotalCalorie / mCalorieGoal * 100, 2)));
				}
				break;
		}
	}
	
	/**
	 * Zero becomes "0.0" so it looks like other one-decimal values. The int level is widened, so
	 * level 7 shows as "7.0".
	 */
	private String changeZeroValue(double value){
		
		if(value == 0){
			return "0.0";
		}else{
			return String.valueOf(AppUtils.round(value, 1));
		}
	}
	
	final void setPopupData(){
		
		// Does nothing unless the popup exists, since the view fields are set only by
		// createPopupWindow.
		if(bIsPopupMode){
			mPopupDuration.setText(AppUtils.formatHms(mTotalSecond));
			
			if(mTimeAnimation){
				mPopupDuration.startAnimation(mDurationShake);
			}
			
			if(mTimeGoal > 0){
				// Time progress in percent, e.g. 900 s of a 1800 s goal is 50.0, giving level 2.
				mPopupDuration.setTextPadding(getTextColorStatus(AppUtils.round((double) mTotalSecond / mTimeGoal * 100, 2)));
			}
			
			for (int i = 0; i < mPopupList.size(); i++) {
				
				int item = mPopupList.get(i);
					
				switch (i) {
				case 0:
					setData(i, mPopupValue_1, mPopupUnit_1, item);
					break;
				case 1:
					setData(i, mPopupValue_2, mPopupUnit_2, item);
					break;
				}
			}
		}
	}
	
	/**
	 * Maps goal percent to levels 0 to 4 with open bounds. 100 or more gives 4, over 74 gives 3,
	 * over 49 gives 2, over 24 gives 1, anything else 0. So 74.5 gives 3 but 74.0 gives 2.
	 */
	private int getTextColorStatus(double rate){
		
		int state = 0;
		
		if(rate >= 100){
			state = 4;
		}else if(rate < 100 && rate > 74){
			state = 3;
		}else if(rate < 75 && rate > 49){
			state = 2;
		}else if(rate < 50 && rate > 24){
			state = 1;
		} else {
			state = 0;
		}
		return state;
	}
	
	/**
	 * Goals are not checked for kind 6. Each goal fires once per session because of its flag. A
	 * goal of 0 is disabled, and a goal is reached when the total is at least the target.
	 */
	final void checkExerciseGoal(){
		
		if(6 != mExerciseKind){
			
			if(!exerciseCalorieGoal){
				
				if(mCalorieGoal <= mTotalCalorie && mCalorieGoal != 0){
					
					if(bIsCalorieCheck){
						showNotification(this.getResources().getString(R.string.noti_calorie_alarm) + String.valueOf(mCalorieGoal) + " " + this.getResources().getString(R.string.kcal));
					}
					
					mCalorieAnimation = true;
					exerciseCalorieGoal = true;
				}
			}
			
			if(!exerciseDistanceGoal){
				
				if(mDistanceGoal <= (mTotalDistance / 1000) && mDistanceGoal != 0){
					
					if(bIsDistanceCheck){
						showNotification(this.getResources().getString(R.string.noti_distance_alarm) + String.valueOf(mDistanceGoal) + " " + this.getResources().getString(R.string.km));
					}
					
					mDistanceAnimation = true;
					exerciseDistanceGoal = true;
				}
			}
			
			if(!exerciseTimeGoal){
				
				if(mTimeGoal <= mTotalSecond && mTimeGoal != 0){
					if(bIsTimeCheck){
						showNotification(this.getResources().getString(R.string.noti_time_alarm) + AppUtils.formatHms(mTimeGoal));
					}
					
					mTimeAnimation = true;
					exerciseTimeGoal = true;
				}
			}
		}
	}
	
	/**
	 * Removes the popup and, for status 1 or 2, the attached menu window. It then resets the
	 * status and leaves popup mode, so a second call does nothing.
	 */
	final void removeAllPopupWindow(){
		
		if(bIsPopupMode && mWindowManager != null){
			
			if(mPopupView != null){
				mWindowManager.removeView(mPopupView);
			}
			
			switch(mPopupMenuStatus){
			
			case 1:
			case 2:
				mWindowManager.removeView(mPopupMenuDown);
				break;
			}
			
			mPopupMenuStatus = 0;
			bIsPopupMode = false;
		}
	}
	
	/**
	 * Asks Geocoder for up to five Korean-locale results and joins the first result's address
	 * lines until getAddressLine returns null. Any exception, or no result, gives an empty string.
	 */
	private String getCurrentAddress(double latitude, double longitude) {

		Geocoder geocoder = new Geocoder(this, Locale.KOREAN);
		List<Address> addresses;
		String resultAddress = "";
		
		try {
			addresses = geocoder.getFromLocation(latitude, longitude, 5);
			
			if (addresses.size() > 0) {
				Address bestAddress = addresses.get(0);
				StringBuffer resultBuffer = new StringBuffer();
				
				for (int i = 0;; i++) {
					String str = bestAddress.getAddressLine(i);
					
					if (str == null)
						break;
					resultBuffer.append(str + "\n");
				}
				
				resultAddress = resultBuffer.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultAddress;
	}
	
	/**
	 * Item kinds use the same numbering as setData. Unknown kinds keep the current icon.
	 */
	private void setPopUpIcon(ImageView icon, int item){

		switch(item){
		
			case 2:
				icon.setBackgroundResource(R.drawable.btn_heart);
				break;
			case 3:
				icon.setBackgroundResource(R.drawable.btn_distance);
				break;
			case 4:
				icon.setBackgroundResource(R.drawable.btn_calorie);
				break;
			case 5:
				icon.setBackgroundResource(R.drawable.btn_speed);
				break;
			case 6:
				icon.setBackgroundResource(R.drawable.btn_altitude);
				break;
				
			case 7:
				icon.setBackgroundResource(R.drawable.btn_power);
				break;
			case 8:
				icon.setBackgroundResource(R.drawable.btn_vo2);
				break;
		}
	}
	
	/**
	 * Clears per-session totals, goal flags and animations, and sets the status to 0. The low and
	 * high fields are not touched, because setResultData resets them itself.
	 */
	final void resetExerciseValues(){
		
		mTotalSecond = 0;
		mTotalCalorie = 0;
		mTotalDistance = 0;
		mCurrentSpeed = 0;
		mCurrentAltitude = 0;
		mFirstAltitude = 0;
		mCurrentHeartRate = 0;
		mCurrentLevel = 0;
		mCurrentVO2 = 0;
		mDescription = "";
		prevHeartRateTime = 0;
		mTimeAnimation = false;
		mDistanceAnimation = false;
		mCalorieAnimation = false;
		exerciseCalorieGoal = false;
		exerciseDistanceGoal = false;
		exerciseTimeGoal = false;
		mCurrentExerciseStatus = 0;
		prevLocation = null;
		mMinHeartRateList.clear();
	}

	
	/**
	 * Posts to mServiceHandler so the popup button changes on the main thread; status 1 and 28 (a
	 * resume) show pause, any other status shows start.
	 */
	final void sendExerciseStatus(int status){
		Message msg = Message.obtain(mServiceHandler, 14, status, 0);
		mServiceHandler.sendMessage(msg);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		Logger.log("ServiceMain onDestroy start");
		
		stopForeground(true);
		
		unRegisterTTS();
		stopGps();
		removeAllPopupWindow();
		
		if (mWakeLock != null && mWakeLock.isHeld())
			mWakeLock.release();

		// The ANT+ wrapper always exists here, because setHeartRateDevice creates it
		// unconditionally.
		mAntDevice.stopScan();
		mAntDevice.destroy();
		
		if(bleSupport){
			mBtDevice.stopScan();
			mBtDevice.close();
			
			if(mBluetoothGatt != null){
				mBluetoothGatt.disconnect();
				mBluetoothGatt.close();
			}
		}
		
		db.close();
		
		SharedPreferences.Editor e = pref.edit();
		e.putInt("exerciseKind", mExerciseKind);
		e.putBoolean("checkCalorieMark", bIsCalorieCheck);
		e.putBoolean("checkDistanceMark", bIsDistanceCheck);
		e.putBoolean("checkTimeMark", bIsTimeCheck);
		e.putInt("calorieMark", mCalorieGoal);
		e.putFloat("distanceMark", (float) mDistanceGoal);
		e.putInt("timeMark", mTimeGoal);
		e.putInt("antAddress", mAntAddress);
		e.putString("btAddress", mBtAddress);
		e.putString("btName", mBtName);
		// Read back into mPopupList by initService on the next start.
		e.putInt("popup_item_1", mPopupList.get(0));
		e.putInt("popup_item_2", mPopupList.get(1));
		e.putInt("popup_alpha", mPopupAlpha);
		e.putInt("background_color", mBackgroundColor);
		e.putInt("text_color", mTextColor);
		e.putInt("popup_x", last_X);
		e.putInt("popup_y", last_Y);
		// commit writes synchronously, so the values are on disk before teardown finishes.
		e.commit();
		isConfirmBattery = false;
		
        unregisterReceiver(batteryInfoReceiver);
		Logger.log("ServiceMain onDestroy end");
        // Resets the logger after the last log line of the service.
        Logger.init();
	}

	/**
	 * Builds a Location tagged with PROVIDER from the given values. The speed is in metres per
	 * second, as in Location.
	 */
	public Location createLocation(double lat, double lng, double alt, float acc, float spd) {

		Location loc = new Location(PROVIDER);	
		loc.setLatitude(lat);
		loc.setLongitude(lng);	
		loc.setAltitude(alt);	
		loc.setAccuracy(acc);
		loc.setSpeed(spd);			
        return loc;
	}
	
	double lat = 37.51490896;
	double lng = 126.90021593;
	double alt = 126.90021593;
	float  spd = 2;

	/**
	 * Requests GPS fixes every 1000 ms and network fixes every 60000 ms, both with no minimum
	 * distance. Both go to onLocationChanged, which stores only non-network fixes.
	 */
	final void startGps(){
		
		locManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
		// request a location update every 1 second or 0 meter
		locManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, this);
		locManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 60000, 0, this);
	}
	
	/**
	 * ServiceTimerTask first runs after one second and then every second, on the Timer's own
	 * background thread.
	 */
	public void startTime() {
	
		if (timer == null) {
			timer = new Timer();
			timer.schedule(new ServiceTimerTask(this), 1000, 1000);
		}
	}
	
	public void stopTime(){
		timer.cancel();
		timer = null;
	}
	
	/**
	 * Safe to call twice, because locManager is cleared after the updates are removed.
	 */
	private void stopGps() {
		if (locManager != null) {
			locManager.removeUpdates(this);
			locManager = null;
		}
	}
	
	/**
	 * Raises only the high marks. No lows are kept for EPOC, VO2 or level.
	 */
	private void setHRLowHigh(double epoc, double vo2Max, double aerLevel) {
		
		/**
		 * 심박 데이터 처리
		 */
		if (mHighEpoc < epoc)
			mHighEpoc = epoc;
		
		if (mHighVo2 < vo2Max)
			mHighVo2 = vo2Max;
		
		if (mHighLevel < aerLevel)
			mHighLevel = aerLevel;
	}
	
	/**
	 * The first value, while the low is 0, seeds both marks. After that a value moves at most one
	 * of them. Example: 120 seeds both, 110 lowers the low, 130 raises the high.
	 */
	private void setHRLowHigh(int hrm) {
		
		/**
		 * 심박 데이터 처리
		 */
		if (0 == mLowHeartbit){
			mLowHeartbit = hrm;
			mHighHeartbit = hrm;
		}
		else if (mLowHeartbit >= hrm) {
			mLowHeartbit = hrm;
		} else if (mHighHeartbit <= hrm) {
			mHighHeartbit = hrm;
		}
	}
	
	/**
	 * Uses the same seeding as the heart-rate marks for latitude, longitude and altitude. The
	 * first altitude is kept in mFirstAltitude, and the highest speed passed in is remembered.
	 */
	private void setGPSLowHigh(double lat, double lng, int altitude, double spd) {
		
		if(mLowLatitude == 0){
			mLowLatitude = lat;
			mHighLatitude = lat;
		}else if(mLowLatitude >= lat){
			mLowLatitude = lat;
    	}else if(mHighLatitude <= lat){
    		mHighLatitude = lat;
    	}
		
		
		
		if(mLowLongitude == 0){
			mLowLongitude = lng;
			mHighLongitude = lng;
		}else if(mLowLongitude >= lng){
			mLowLongitude = lng;
    	}else if(mHighLongitude <= lng){
    		mHighLongitude = lng;
    	}
		
		if(mFirstAltitude == 0){
    		mFirstAltitude = altitude;
    	}
		
		if(mLowAltitude == 0){
			mLowAltitude = altitude;
			mHighAltitude = altitude;
		}else if(mLowAltitude >= altitude){
			mLowAltitude = altitude;
    	}else if(mHighAltitude <= altitude){
    		mHighAltitude = altitude;
    	}
		
		if(mHighSpeed == 0 || mHighSpeed < spd){
			mHighSpeed = spd;
		}
	}
	
	/**
	 * Rebuilds all result data for exercise idx from three cursors. GPS rows become coloured
	 * polylines and per-minute distance and speed. Heart-rate rows become per-minute averages with
	 * calories, VO2, activity score and EPOC. Session lows and highs are collected along the way.
	 * Everything is packed into mExerciseData, and startArea is set from the last route point.
	 */
	private void setResultData() {
		int gpsTime = 0;
		boolean hasPause = false;
		double hrAvgVo2 = 0;
		double hrAvgActivityScore = 0;
		double gpsTotalDistance = 0;
		
		// The lows and highs restart here, for each result: setGPSLowHigh and setHRLowHigh treat 0
		// as unset.
		mLowLatitude = 0;
		mHighLatitude = 0;
		mHighLongitude = 0;
		mLowLongitude = 0;
		mLowAltitude = mHighAltitude = mLowHeartbit = mHighHeartbit = 0;
		mHighSpeed = mHighEpoc = mHighVo2 = mHighLevel = 0;
		
		// 대표 심박값 list
		ArrayList<Integer> simpleHRM = new ArrayList<Integer>();
		// 분당 심박 비율 list
		ArrayList<Double> samples = new ArrayList<Double>();
		PolylineOptions po = null;
		
		// Starts from current metrics, then applies the height, weight and gender stored with the
		// exercise when non-zero, so results use the values saved with that exercise.
		mUserData = new UserHealthMetrics(this);
		
		// Exercise Data
		Cursor exerciseCursor = db.getExerciseDBListforSelectedItem(idx);
		// GPS Data
		Cursor gpsCursor = db.getGPS_DBList(idx);
		// HeartRate Data
		Cursor heartRateCursor = db.getHeartRate_DBList(idx);

		/**
		 * 운동관련 데이터 처리
		 */
		exerciseCursor.moveToFirst();

		// Assumes the exercise row for idx exists; the cursor is read right after moveToFirst.
		int userHeight = exerciseCursor.getInt(exerciseCursor.getColumnIndex("height"));
		int userWeight = exerciseCursor.getInt(exerciseCursor.getColumnIndex("weight"));
		int userGender = exerciseCursor.getInt(exerciseCursor.getColumnIndex("gender"));

		if (0 != userHeight)
			mUserData.setHeight(userHeight);
		if (0 != userWeight)
			mUserData.setWeight(userWeight);
		if (0 != userGender)
			mUserData.setGender(userGender);		

		mUserData.setAge(exerciseCursor.getInt(exerciseCursor.getColumnIndex("age")));	
		
		//Polilineinfo
		mPolylineOptionsList = new ArrayList<PolylineOptions>();
		
		// New lists each call, so results never mix with those of a previous session.
		gpsList = new ArrayList<Min_GPS_Data>();
		heartRateList = new ArrayList<Min_HR_Data>();
		
		LatLng lastLatLng;
		int lastTime;
		
		/**
		 * GPS 관련 데이터 처리
		 */
		if (gpsCursor.moveToFirst()) {
			lastLatLng = null;
			Location previousLocation = null;
			int gpsDuration = 0;
			int startTimeGps = -1;
			int prevColorIndex = -1;
			double gpsVelocity = 0;
			
			// Leaves either when moveToNext fails or at the short-last-minute merge below.
			while (true) {
				// ExerciseTime을 가져옴.
				lastTime = gpsCursor.getInt(gpsCursor.getColumnIndex("exercise_time"));
				int state = gpsCursor.getInt(gpsCursor.getColumnIndex("state"));
				int colorIndex = gpsCursor.getInt(gpsCursor.getColumnIndex("color"));
				int altitude = gpsCursor.getInt(gpsCursor.getColumnIndex("Altitude"));
				double curLatitude = gpsCursor.getDouble(gpsCursor.getColumnIndex("latitude"));
				double curLongitude = gpsCursor.getDouble(gpsCursor.getColumnIndex("longitude"));
				gpsCursor.getDouble(gpsCursor.getColumnIndex("speed"));
				
				LatLng latLngStop = new LatLng(curLatitude, curLongitude);

				Location current = new Location("gps");
				current.setLatitude(curLatitude);
				current.setLongitude(curLongitude);
				
				// A null lastLatLng marks the first row or the first row after a pause. That row
				// only records a start point, with no segment and no distance.
				if (lastLatLng != null) {
					
					// Same zone colour extends the current line. A pause before it starts a new
					// line, so the track shows a gap.
					if (prevColorIndex == colorIndex) {
						
						if (hasPause) {
							mPolylineOptionsList.add(po);
							po = new PolylineOptions();
							po.add(lastLatLng, latLngStop);
							po.color(AppUtils.getZoneColor(colorIndex));
							hasPause = false;
						} else {
							po.add(lastLatLng, latLngStop);
						}
					} else {
						
						// -1 means no line has been started yet, so there is nothing to add.
						if (prevColorIndex != -1) {
							mPolylineOptionsList.add(po);
						}
						
						po = new PolylineOptions();
						po.add(lastLatLng, latLngStop);
						po.color(AppUtils.getZoneColor(colorIndex));
					}
					
					double gpsGap = current.distanceTo(previousLocation);
					
					/**
					 * 분단위로 나눠서 데이터를 처리한다.
					 */
					if ((lastTime / 60 == gpsTime / 60) && !gpsCursor.isLast()) {
						
						if (startTimeGps == -1) {
							startTimeGps = lastTime;
						}
						
						gpsTotalDistance += gpsGap;
					} else {
						
						// A final row under 28 seconds into its minute is merged into the previous
						// minute's entry. Example: a last time of 30:20 (20 seconds) replaces the
						// minute-30 entry with the combined distance.
						if (gpsCursor.isLast() && lastTime % 60 < 28) {
							// 마지막 분이 짧으면 이전 분 데이터에 합침
							double lastDistance = gpsTotalDistance + gpsGap;
							double prevDistance = 0;
							
							if (gpsList.size() > 0) {
								prevDistance = ((Min_GPS_Data) gpsList.get(gpsList.size() - 1)).getDistance();
								gpsList.remove(gpsList.size() - 1);
							}
							
							lastDistance += prevDistance;
							double lastVelocity = AppUtils.toKmPerHour(lastDistance, gpsDuration + lastTime - startTimeGps);
							gpsList.add(new Min_GPS_Data(AppUtils.toMinutes(gpsTime), lastDistance, lastVelocity, altitude));
							break;
						}
						
						// Closes the minute as entry toMinutes(gpsTime) + 1. The current gap opens
						// the next minute's sum.
						gpsDuration = lastTime - startTimeGps;
						gpsVelocity = AppUtils.toKmPerHour(gpsTotalDistance, gpsDuration);
						gpsList.add(new Min_GPS_Data(AppUtils.toMinutes(gpsTime) + 1, gpsTotalDistance, gpsVelocity, altitude));
						gpsTotalDistance = gpsGap;
						startTimeGps = -1;
					}
					
					// State 2 marks a pause row. It is not counted in the lows and highs, and the
					// next row starts a new line without distance.
					if (state == 2) {
						current = null;
						hasPause = true;
						lastLatLng = null;
					} else {
						setGPSLowHigh(curLatitude, curLongitude, altitude, gpsVelocity);
						gpsTime = lastTime;
						lastLatLng = latLngStop;
					}
				} else {
					// The resumed row keeps the previous colour, so the next comparison runs
					// against the colour in use before the pause.
					colorIndex = prevColorIndex;
					setGPSLowHigh(curLatitude, curLongitude, altitude, gpsVelocity);
					gpsTime = lastTime;
					lastLatLng = latLngStop;
				}
				
				if (!gpsCursor.moveToNext()) {
					break;
				}
				
				previousLocation = current;
				prevColorIndex = colorIndex;
			}
		} else {
			lastTime = 0;
			lastLatLng = null;
		}
		
		// Adds the last line that was still open.
		if(po != null){
			mPolylineOptionsList.add(po);
		}
		
		int avgHeartRate;
		double epoc;
		
		// Zero readings are skipped. Readings in the same minute (time divided by 60) are summed,
		// and when the minute changes the average of the previous minute is flushed as one
		// Min_HR_Data entry.
		if (heartRateCursor.moveToFirst()) {
			int heartRateSum = 0;
			int heartRateCount = 0;
			int numHeartRateSample = 0;
			int totalHeartRate = 0;
			int lastHeartRate = 0;
			int lastFlushTime = 0;
			int endTimeHeart = -1;
			epoc = 0;

			do {
				int curHeartRate = heartRateCursor.getInt(heartRateCursor.getColumnIndex("heartrate"));
				lastTime = heartRateCursor.getInt(heartRateCursor.getColumnIndex("heartrateTime"));
				
				if (curHeartRate != 0) {
					simpleHRM.add(curHeartRate);
					
					if (endTimeHeart == -1 || (lastTime / 60) == (endTimeHeart / 60)) {
						totalHeartRate += curHeartRate;
						numHeartRateSample++;
					} else {
						
						// Example: readings of 120, 130 and 140 in one minute average to 130.
						int heart = totalHeartRate/numHeartRateSample; 
						double calories = mUserData.estimateCaloriesPerMinute(heart);
						double vo2  = mUserData.getVo2AtIntensity(heart);
						double activityScore = mUserData.getActivityScore(heart);
						samples.add(mUserData.getHeartRateRatio(heart));
						// EPOC uses the mean of all ratio samples so far, the minute number and
						// every reading so far. Negative results are clamped to 0.
						epoc = mUserData.estimateEpoc(StatisticsUtils.averageDouble(samples),
								endTimeHeart / 60, simpleHRM);
						Log.i("Hotbit", "Epoc1 " + epoc);
						
						if(epoc < 0)
							epoc = 0;
						
						setHRLowHigh(epoc, vo2, activityScore);
						heartRateList.add(new Min_HR_Data(AppUtils.toMinutes(endTimeHeart) + 1, heart, calories, activityScore, vo2, epoc ));

						lastFlushTime = endTimeHeart;
						totalHeartRate = curHeartRate;
						numHeartRateSample = 1;
					}
					
					heartRateCount++;
					heartRateSum += curHeartRate;
					setHRLowHigh(curHeartRate);
					lastHeartRate = curHeartRate;
					endTimeHeart = lastTime;
				}
			} while (heartRateCursor.moveToNext());

			// The trailing minute is kept only if it is more than 28 seconds in and not already
			// flushed. Example: an end time of 1830 s keeps it (30 seconds), while 1815 s drops
			// it.
			if (endTimeHeart % 60 > 28 && lastFlushTime != endTimeHeart) {
				int heart = totalHeartRate/numHeartRateSample; 
				double calories = mUserData.estimateCaloriesPerMinute(heart);
				double vo2  = mUserData.getVo2AtIntensity(heart);
				double activityScore = mUserData.getActivityScore(heart);
				epoc = mUserData.estimateEpoc(StatisticsUtils.averageDouble(samples), endTimeHeart / 60, simpleHRM);
				Log.i("Hotbit", "Epoc2 " + epoc);
				if(epoc < 0)
					epoc = 0;
				
				setHRLowHigh(epoc, vo2, activityScore);
				heartRateList.add(new Min_HR_Data(AppUtils.toMinutes(endTimeHeart) + 1, heart, calories, activityScore, vo2, epoc ));
			}
			
			// Average of all non-zero readings, not of the per-minute averages.
			avgHeartRate = heartRateSum / heartRateCount;
			hrAvgVo2 = mUserData.getVo2AtIntensity(avgHeartRate);
			hrAvgActivityScore = mUserData.getActivityScore(avgHeartRate);
		} else {
			epoc = 0;
			avgHeartRate = 0;
		}
		
		exerciseCursor.moveToFirst();
		// Average speed comes from the stored total distance and time columns, not from the GPS
		// rows.
		double avgSpeed = AppUtils.toKmPerHour(exerciseCursor.getDouble(exerciseCursor.getColumnIndex("distance")),
				exerciseCursor.getInt(exerciseCursor.getColumnIndex("time")));
		
		// lastTime now holds the last heart-rate time if heart rows exist, otherwise the last GPS
		// time, or 0 when there is neither.
		mEpocCalorie = mUserData.estimateEpocCalorie(StatisticsUtils.averageDouble(samples), lastTime / 60, simpleHRM);
		mExerciseData = new ExerciseData(
				mExerciseKind,
				exerciseCursor.getDouble(exerciseCursor.getColumnIndex("distance")),
				exerciseCursor.getDouble(exerciseCursor.getColumnIndex("distance_goal")),
				exerciseCursor.getInt(exerciseCursor.getColumnIndex("time")),
				exerciseCursor.getInt(exerciseCursor.getColumnIndex("time_goal")),
				exerciseCursor.getDouble(exerciseCursor.getColumnIndex("calories")),
				exerciseCursor.getInt(exerciseCursor.getColumnIndex("calories_goal")),
				exerciseCursor.getLong(exerciseCursor.getColumnIndex("start_time")),
				exerciseCursor.getLong(exerciseCursor.getColumnIndex("end_time")),
				exerciseCursor.getString(exerciseCursor.getColumnIndex("description")),
					// HR 심박
					 avgHeartRate,
					 mLowHeartbit,
					 mHighHeartbit,
					// GPS 고도
					 mFirstAltitude,
					 mLowAltitude,
					 mHighAltitude,
					// GPS 속도
					 avgSpeed,
					 mHighSpeed,
					// Level
					 hrAvgActivityScore,
					 mHighLevel,
					// VO2, EPOC
					 hrAvgVo2,
					 mHighVo2,
					 mHighEpoc,
					 epoc,
					// GPS 위도 경도 범위
					 mHighLatitude, mLowLatitude, mHighLongitude, mLowLongitude,
					 //EPOC 칼로리
					 mEpocCalorie
				);
		
		exerciseCursor.close();
		heartRateCursor.close();
		gpsCursor.close();

		// gps db의 마지막 위치의 주소
		if((!IsWifiAvailable(getApplicationContext()) && !Is3GAvailable(getApplicationContext())) || lastLatLng == null){
			startArea = "";
		}else{
			startArea = getCurrentAddress(lastLatLng.latitude, lastLatLng.longitude);
		}
	}
	
	/**
	 * True only when the mobile network is both available and connected. Any exception, such as a
	 * null NetworkInfo, yields false.
	 */
	public static boolean Is3GAvailable(Context context){
		boolean available = false;
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		
		if(cm != null){
			
			try {
				NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				
				if(info.isAvailable() && info.isConnected()){
					return true;
				}
				available = false;
			} catch (Exception e) {
			}
		}
		return available;
	}
	
	/**
	 * Same test as Is3GAvailable, for the Wi-Fi network.
	 */
	public static boolean IsWifiAvailable(Context context){
		boolean available = false;
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		
		if(cm != null){
			
			try {
				NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				
				if(info.isAvailable() && info.isConnected()){
					return true;
				}
				available = false;
			} catch (Exception e) {
			}
		}
		return available;
	}
	
	/**
	 * Acts only after a reading has been seen since the last notice. More than 10000 ms without
	 * one produces one notification, zeroes the shown rate and posts the disconnected icon.
	 */
	final void checkAntdisconnected(){
		long now;
		
		now = System.currentTimeMillis();
		
		//새로운 심박수를 받아 봄.	
		if(!bIsAntdisconnected && ((now - mLastHeartRateTime) > (10*1000))){
			showNotification(this.getResources().getString(
					R.string.notifications_disconnect_heartrate));
			bIsAntdisconnected = true;
			mCurrentHeartRate = 0;
			setAntActionIcon(false);
		}
	}

	/**
	 * Builds one graph slot per minute, with the count rounded up past 28 seconds as in
	 * createLapTime. Sessions under 5 minutes keep all-zero arrays. For each minute number 1 to
	 * tickCount, the next GPS or heart-rate entry with that minute fills the slot. Other minutes
	 * get 0, except calories, which add an estimate from AppUtils.lookupZoneValue for age and kind
	 * so the running total keeps rising.
	 */
	private void setGraphArrayData() {

		double trackerDis = 0;
		double calorieSum = 0;
		int tickCount = AppUtils.toMinutes(mExerciseData.getHeartRate());
		
		if(mExerciseData.getHeartRate() % 60 > 28){
			tickCount = tickCount +1;
		}

		mDistanceArr = new double[tickCount];
		mSpeedArr = new double[tickCount];
		mCalroieArr = new double[tickCount];
		mLevelArr = new double[tickCount];
		mVO2Arr = new double[tickCount];
		mEpocArr = new double[tickCount];
		mAltitudeArr = new int[tickCount];
		mHeartArr = new int[tickCount];
		
		if(tickCount >= 5){

			int heartIndex = 0;
			int incrementCount = 0;
			int gpsCount = 0;
			int highHeart = 0;
			int highHeartMin = 0;
			int highAltitude = 0;
			int highAltitudeMin = 0;
			
			// Caps taken as they stand from getCalorieMark and getCoachingItemThree of
			// mExerciseData. Larger per-minute values are cut to them.
			int sessionHighAltitude = mExerciseData.getCalorieMark();
			int sessionHighHeartRate = mExerciseData.getCoachingItemThree();
			
			for (int tickIndex = 0; tickIndex < tickCount; tickIndex++) {

				incrementCount++;
				
				if(gpsCount < gpsList.size()){
				
					if(incrementCount == ((Min_GPS_Data) gpsList.get(gpsCount)).getMinute()){
						
						double distance = ((Min_GPS_Data) gpsList.get(gpsCount)).getDistance();
						
						// Distance is cumulative, shown in kilometres with one decimal.
						trackerDis += distance;
						mDistanceArr[tickIndex] = (AppUtils.round(
								trackerDis / 1000, 1));
						mSpeedArr[tickIndex] = (AppUtils.round((((Min_GPS_Data) gpsList.get(gpsCount)).getSpeed()), 1));
						
						int altitude = 0;
						
						if(((Min_GPS_Data) gpsList.get(gpsCount)).getAltitude() > sessionHighAltitude){
							altitude = sessionHighAltitude;
						}else{
							altitude = ((Min_GPS_Data) gpsList.get(gpsCount)).getAltitude();
						}
						
						mAltitudeArr[tickIndex] = altitude;
						
						if(altitude > highAltitude){
							highAltitude = altitude;
							// The stored index is tickCount - 1, so a later cap fix writes into
							// the last slot. For 20 minutes that is slot 19.
							highAltitudeMin = tickCount - 1;
						}
						
						hasGpsData = true;
						gpsCount++;
					}else{
						mDistanceArr[tickIndex] = 0.0;
						mSpeedArr[tickIndex] = 0.0;
						mAltitudeArr[tickIndex] = 0;
					}
				}else{
					mDistanceArr[tickIndex] = 0.0;
					mSpeedArr[tickIndex] = 0.0;
					mAltitudeArr[tickIndex] = 0;
				}
				
				if(heartIndex < heartRateList.size()){
					// 심박
					if (incrementCount == ((Min_HR_Data) heartRateList
							.get(heartIndex)).getMinute()) {
						
						int heart = 0;
						
						if(((Min_HR_Data) heartRateList.get(heartIndex)).getHeartRate() > sessionHighHeartRate){
							heart = sessionHighHeartRate;
						}else{
							heart = ((Min_HR_Data) heartRateList.get(heartIndex)).getHeartRate();
						}
						
						mHeartArr[tickIndex] = heart;
						
						if(heart > highHeart){
							highHeart = heart;
							highHeartMin = tickCount - 1;
						}
						
						// 칼로리
						calorieSum += ((Min_HR_Data) heartRateList.get(heartIndex)).getCalorie();
						// Calories are cumulative across minutes, not per minute.
						mCalroieArr[tickIndex] = (AppUtils.round(calorieSum, 1));

						// 레벨
						mLevelArr[tickIndex] = (AppUtils.round((((Min_HR_Data) heartRateList.get(heartIndex)).getLevel()),1));
						// VO2
						mVO2Arr[tickIndex] = (AppUtils.round((((Min_HR_Data) heartRateList.get(heartIndex)).getVo2()),1));

						mEpocArr[tickIndex] = (AppUtils.round((((Min_HR_Data) heartRateList.get(heartIndex)).getEpoc()),1));
						
						heartIndex++;
					} else {
							
						calorieSum += mUserData.estimateCaloriesPerMinute(AppUtils.lookupZoneValue(mUserData.getAge(),
							            		mExerciseKind));
							
						mCalroieArr[tickIndex] = calorieSum;
							
						mHeartArr[tickIndex] = 0;
						mLevelArr[tickIndex] = 0;
						mVO2Arr[tickIndex] = 0;
						mEpocArr[tickIndex] = 0;
					}
				}else{
					
					calorieSum += mUserData.estimateCaloriesPerMinute(AppUtils.lookupZoneValue(mUserData.getAge(),
		            		mExerciseKind));
					
					mCalroieArr[tickIndex] = calorieSum;
					
					mHeartArr[tickIndex] = 0;
					mLevelArr[tickIndex] = 0;
					mVO2Arr[tickIndex] = 0;
					mEpocArr[tickIndex] = 0;
				}
			}
			
			// When no minute reached the cap, the cap value is written into the slot recorded
			// above.
			if(highAltitude < sessionHighAltitude){
				mAltitudeArr[highAltitudeMin] = sessionHighAltitude;
			}
			
			if(highHeart < sessionHighHeartRate){
				mHeartArr[highHeartMin] = sessionHighHeartRate;
			}
		}
	}
	
	/**
	 * Called once per elapsed second. At the end of a phase it stops on the final round, moves on
	 * to the next item when the item's work plus rest is over, or starts the rest otherwise.
	 * Example: work 60 and rest 30 with an item end at 90. At second 60 the rest starts; at 90 the
	 * next item is announced.
	 */
	final void checkInterval(){
		
		mIntervalTimeMain -= 1;
		
		if (mIntervalTimeMain == 0) {

			if(mTotalSecond == mIntervalTimeTotal && 1 == mIntervalRepeatCount){
				
				try {
					mBinder.stopExercise();
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}else{
				
				if(mTotalSecond == mIntervalTimeTurnTotal){
					
					if(mIntervalIndex == mIntervalItemList.size()-1){
						
						mIntervalRepeatCount = mIntervalRepeatCount - 1;
						// After the last item, the round count goes down, the shown round goes up,
						// and the list starts again at item 0.
						mIntervalRepeatAddCnt = mIntervalRepeatAddCnt + 1;
						mIntervalIndex = 0;
					}else{
						mIntervalIndex = mIntervalIndex + 1;
					}
					speak(((IntervalItem_Data)mIntervalItemList.get(mIntervalIndex)).getName(), "title");
					mIntervalTimeTurnTotal += ((IntervalItem_Data)mIntervalItemList.get(mIntervalIndex)).getWorkSeconds() + ((IntervalItem_Data)mIntervalItemList.get(mIntervalIndex)).getRestSeconds();
					mIntervalTimeMain = ((IntervalItem_Data)mIntervalItemList.get(mIntervalIndex)).getWorkSeconds();
					mIntervalItemTitleState = true;
				}else{
					
					speak(null, "restTime");
					mIntervalTimeMain = ((IntervalItem_Data)mIntervalItemList.get(mIntervalIndex)).getRestSeconds();
					mIntervalItemTitleState = false;
				}
			}
		}
	}
	
	final void updateCoachingData(int time){
		
		try {
			
			// Skipped while the binder reports status 0. A RemoteException is only logged and the
			// update goes ahead.
			if(mBinder.getCurrentStatus() == 0) return;
		} catch (RemoteException e1) {
			e1.printStackTrace();
		}
		
		if(mCoachingCourse != null){
			mCoachingCourse.updateElapsed(time);
		}
	}
	
	/**
	 * Works only while the status is 1, the reading is positive and the current item is not a
	 * rest. It compares the percent of maximum heart rate with the item's band at most once per 10
	 * seconds. Example: maximum 190 and reading 95 give 50.0 percent; with a low bound of 0.6 (60
	 * percent) the "more" prompt is queued. A low bound of 0 disables both prompts.
	 */
	final void CoachingMoreTTS(int elapsedTime, int heartRate){
		
		if(heartRate > 0){
			
			try {
				
				if(mBinder.getCurrentStatus() != 1) return;
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			
			if(mCoachingCourse != null){
				ExerciseItem item = mCoachingCourse.getCurrentItem();
				
				if(item != null && item.getNameRes() != R.string.coach_rest){
					// 최대 심박 대비 현재 심박 비율(%)
					double percent = Double.parseDouble(String.format(Locale.US, "%.1f",
							heartRate * 100.0 / mUserData.getMaxHeartRate()));
					
					if(elapsedTime - mMoreSpeakTime > 10 || mMoreSpeakTime == -1){
						
						if(item.getLowIntensity() != 0.0 && percent < item.getLowIntensity() * 100.0){
							speak(getString(R.string.coach_speak_more), "append");
						}else if(item.getLowIntensity() != 0.0 && percent > item.getHighIntensity() * 100.0){
							speak(getString(R.string.coach_speak_clam_down), "append");
						}
						
						// Updated even when no prompt is spoken, so the 10-second window restarts
						// after every check.
						mMoreSpeakTime = elapsedTime;
					}
				}
			}
		}
	}
	
	/**
	 * Copies the sound asset into the app's data directory in 1024-byte chunks, only if the file
	 * is absent. It returns the path even when the copy fails.
	 */
	final String initRingTone(){
		File sdFile = new File("/data/data/com.syrotra.hotbit/hangouts_video_call.ogg");
		
		try {
			
			if(!sdFile.exists()){
				InputStream in = getResources().getAssets().open("hangouts_video_call.ogg");
				OutputStream out = new FileOutputStream(sdFile);
				
				byte []buffer = new byte[1024];
				int readCount = 0;
				
				while(true){
					
					readCount = in.read(buffer);
					
					if(readCount == -1){
						break;
					}else{
						out.write(buffer, 0, readCount);
					}
				}
				
				out.flush();
				out.close();
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return sdFile.getAbsolutePath();
	}
	
	/**
	 * "min" and "sec" append a unit string, "restTime" speaks a fixed string and ignores text,
	 * "append" queues behind current speech, and any other mode interrupts it. Nothing is spoken
	 * while mTTS is null.
	 */
	final void speak(String text, String mode){
		
		if(mTTS != null){
			
			if(mode.equals("min")){
				mTTS.speak(text + getResources().getString(R.string.interval_min),TextToSpeech.QUEUE_FLUSH , null);
			}else if(mode.equals("restTime")){
				mTTS.speak(getResources().getString(R.string.restTime),TextToSpeech.QUEUE_FLUSH , null);
			}else if(mode.equals("sec")){
				mTTS.speak(text + getResources().getString(R.string.interval_sec),TextToSpeech.QUEUE_FLUSH , null);
			}else if(mode.equals("append")){
				mTTS.speak(text, TextToSpeech.QUEUE_ADD, null);
			}else{
				mTTS.speak(text, TextToSpeech.QUEUE_FLUSH, null);
			}
		}
	}

	/**
	 * Buckets the activity score: up to 6.5 gives 0, up to 7.5 gives 1, up to 8.5 gives 2, above
	 * that 3. Example: 7.0 gives 1. The index is stored with each GPS row and becomes a colour in
	 * setResultData.
	 */
	public int choosePolylineColorIndex(int hr) {
		int colourIndex = 0;
		double zone = mUserData.getActivityScore(hr);
		if( zone <= 6.5 ){
			colourIndex = 0;				
		}else if( zone <= 7.5){
			colourIndex = 1;					
		}else if( zone <= 8.5 ){
			colourIndex = 2;				
		}else{
			colourIndex = 3;
		}
		return colourIndex;
	}

	/**
	 * Network fixes only refresh mWeatherLocation. GPS fixes outside a running session go to the
	 * handler as message 9. During a session each fix updates altitude and zone, adds distance
	 * from the previous fix and is stored as a GPS row.
	 */
	@Override
	public void onLocationChanged(Location location) {
		
		Logger.log("onLocationChanged - start");
		mWeatherLocation = location;
		int zoneIndex = -1;
		
		if(!location.getProvider().equals(LocationManager.NETWORK_PROVIDER)){
			
			if(mCurrentExerciseStatus != 1){
				
				Message msg = Message.obtain(mServiceHandler, 9, location);
				mServiceHandler.sendMessage(msg);
			}else{
				
				mCurrentAltitude = (int) location.getAltitude();
				
				zoneIndex = choosePolylineColorIndex(mCurrentHeartRate);
				
		        // The first stored fix only sets the starting altitude, and the first after a pause
		        // nothing, because distance needs a previous fix.
		        if (prevLocation == null){
	        		if (mFirstAltitude == 0)
	        			mFirstAltitude = mCurrentAltitude;
	        	}else{
	        		// Metres per second times 3.6 gives km/h. Example: 2.5 m/s gives 9.0.
	        		mCurrentSpeed = AppUtils.round(location.getSpeed() * 3.6, 1);
	        		mTotalDistance += location.distanceTo(prevLocation);
	        		
	        		// arg1 carries the zone index and obj the fix.
	        		Message msg = Message.obtain(mServiceHandler, 0, zoneIndex,0, location);
	    			mServiceHandler.sendMessage(msg);
	        	}
				
				// Stored with state 1 and the current mTotalSecond. setResultData later groups
				// rows into minutes by this time.
				mLastInsertGPSIndex = db.insertGpsDB(new ExerciseRecord(idx, location.getLatitude(), location
						.getLongitude(), mCurrentAltitude, mTotalSecond, 1,
						zoneIndex, mCurrentSpeed));
				prevLocation = location;
				Logger.log("onLocationChanged - end");
			}
		}
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	@Override
	public void onProviderEnabled(String provider) {

		// Any provider being enabled posts message 10 with arg1 1.
		Message msg = Message.obtain(mServiceHandler, 10, 1, 0);
		mServiceHandler.sendMessage(msg);
	}

	@Override
	public void onProviderDisabled(String provider) {

		// Only the GPS provider counts for being disabled. It posts message 10 with arg1 0, zeroes
		// the speed, and during a session marks the last stored row.
		if (provider.equals(LocationManager.GPS_PROVIDER)) {
			Message msg = Message.obtain(mServiceHandler, 10, 0, 0);
			mServiceHandler.sendMessage(msg);
			
			mCurrentSpeed = 0;

			if (mCurrentExerciseStatus == 1) {
				db.ChangeGPSDBPauseEndState(mLastInsertGPSIndex);
				showNotification(this.getResources().getString(
						R.string.notifications_disconnect_gps));

			}
		}
	}
	

	/**
	 * Toggles the menu window. When shut, it opens below the popup if there is room (y at most
	 * max_Y minus the menu height), otherwise above, and sets status 1 or 2. When open, it removes
	 * the menu and sets status 0. Message 11 is posted either way.
	 */
	final void showPopupMenu(){
		
		switch (mPopupMenuStatus) {
		
			case 0:
				
				if(mParams.y <= (max_Y - (int)getResources().getDimension(R.dimen.popup_menu_height))){
					
					// The view is added before updateViewLayout, which needs a view that is
					// already attached.
					mWindowManager.addView(mPopupMenuDown, mMenuDownParams);
					mMenuDownParams.x = mParams.x;
					mMenuDownParams.y = mParams.y + (int)getResources().getDimension(R.dimen.popup_height);
					mWindowManager.updateViewLayout(mPopupMenuDown, mMenuDownParams);
					mPopupMenuDown.getBackground().setAlpha(mPopupAlpha);
					mPopupMenuStatus = 1;
					mPopupDividerDown.setVisibility(View.VISIBLE);
					mPopupDividerUp.setVisibility(View.INVISIBLE);
				}else{
					
					mWindowManager.addView(mPopupMenuDown, mMenuDownParams);
					mMenuDownParams.x = mParams.x;
					mMenuDownParams.y = mParams.y - (int)getResources().getDimension(R.dimen.popup_menu_height);
					mWindowManager.updateViewLayout(mPopupMenuDown, mMenuDownParams);
					mPopupMenuDown.getBackground().setAlpha(mPopupAlpha);
					mPopupMenuStatus = 2;
					mPopupDividerUp.setVisibility(View.VISIBLE);
					mPopupDividerDown.setVisibility(View.INVISIBLE);
				}
				
				if(mCurrentExerciseStatus == 1){
					mPopupExerciseStart.setBackgroundResource(R.drawable.popup_pause_selector);
				}else{
					mPopupExerciseStart.setBackgroundResource(R.drawable.popup_start_selector);
				}
				
				break;
			case 1:
			case 2:
				
				mWindowManager.removeView(mPopupMenuDown);
				mPopupDividerUp.setVisibility(View.INVISIBLE);
				mPopupDividerDown.setVisibility(View.INVISIBLE);
				mPopupMenuStatus = 0;
				break;
		}
		
		mServiceHandler.sendEmptyMessage(11);
	}
	
	/**
	 * Applies mParams to the popup and keeps an open menu attached below (popup height down) or
	 * above (menu height up).
	 */
	final void movePopupMenu(){
		
		if(bIsPopupMode){
			mWindowManager.updateViewLayout(mPopupView, mParams);
			
			switch(mPopupMenuStatus){
			
				case 1:
					mMenuDownParams.x = mParams.x;
					mMenuDownParams.y = mParams.y + (int)getResources().getDimension(R.dimen.popup_height);
					mWindowManager.updateViewLayout(mPopupMenuDown, mMenuDownParams);
					break;
				case 2:
					mMenuDownParams.x = mParams.x;
					mMenuDownParams.y = mParams.y - (int)getResources().getDimension(R.dimen.popup_menu_height);
					mWindowManager.updateViewLayout(mPopupMenuDown, mMenuDownParams);
					break;
			}
		}
	}
	
	/**
	 * Explicit launcher intent for the app's main activity, with EnterMode telling it how it was
	 * opened.
	 */
	final Intent getStartActivity(int type) {
		ComponentName cn = new ComponentName("com.syrotra.hotbit",
				"com.syrotra.hotbit.Hotbit");
		Intent i = new Intent(Intent.ACTION_MAIN);
		i.addCategory(Intent.CATEGORY_LAUNCHER);
		i.setComponent(cn);
		i.putExtra("EnterMode", type);
		
		return i;
	}
	
	/**
	 * The engine initializes asynchronously. The language is picked in onInit: Korean when the UI
	 * language is Korean, US English otherwise.
	 */
	private void registerTTS(){
		
		mTTS = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
			
			@Override
			public void onInit(int status) {
				
				if(status != TextToSpeech.ERROR){
					
					Logger.log("tts Status: " + status);
					
					if(status == TextToSpeech.SUCCESS){
						Logger.log("TextToSpeech.SUCCESS");
						
						// Uses a Korean voice when the UI language is Korean, US English
						// otherwise; the engine takes it only once initialized.
						if(getResources().getConfiguration().locale.getLanguage().equals(Locale.KOREA.getLanguage())){
							mTTS.setLanguage(Locale.KOREA);
						}else{
							mTTS.setLanguage(Locale.US);
						}
					}
				}else{
					Logger.log("TTS ERROR");
				}
			}
		});
	}
	
	private void unRegisterTTS() {
		
		try {
			
			if(mTTS != null){
				mTTS.stop();
				mTTS.shutdown();
				mTTS = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Limits are the screen size minus the popup size. Without a popup view the old limits, -1 at
	 * first, are kept.
	 */
	final void setMaxPosition(){
		DisplayMetrics dm = new DisplayMetrics();
		mWindowManager.getDefaultDisplay().getMetrics(dm);
		
		if(mPopupView != null){
			max_X = dm.widthPixels - mPopupView.getWidth();
			max_Y = dm.heightPixels - mPopupView.getHeight();
		}
	}
	
	/**
	 * Inflates the popup and its menu, wires the shared touch and click listeners and adds only
	 * the popup window; showPopupMenu adds the menu later. Colours and alpha are then applied, the
	 * last saved position is restored and clamped to the screen.
	 */
	final void createPopupWindow() {

		bIsPopupMode = true;
		
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mPopupView = inflater.inflate(R.layout.popup_window, null, false);
		mPopupMenuDown = inflater.inflate(R.layout.popup_window_menu_down, null, false);
		
		mPopupLayout = (RelativeLayout) mPopupView.findViewById(R.id.popup_layout);
		mPopup_1 = (RelativeLayout) mPopupView.findViewById(R.id.popup_1);
		mPopup_2 = (RelativeLayout) mPopupView.findViewById(R.id.popup_2);
		
		mPopupDuration = (AnimationTextView) mPopupView.findViewById(R.id.popup_duration);
		mPopupDuration.initialize();
		mPopupIcon_1 = (ImageView) mPopupView.findViewById(R.id.popup_icon_1);
		mPopupIcon_2 = (ImageView) mPopupView.findViewById(R.id.popup_icon_2);
		
		mPopupValue_1 = (AnimationTextView) mPopupView.findViewById(R.id.popup_value_1);
		mPopupValue_1.initialize();
		mPopupValue_2 = (AnimationTextView) mPopupView.findViewById(R.id.popup_value_2);
		mPopupValue_2.initialize();
		
		mPopupUnit_1 = (TextView) mPopupView.findViewById(R.id.popup_unit_1);
		mPopupUnit_2 = (TextView) mPopupView.findViewById(R.id.popup_unit_2);
		
		mPopupDividerUp = (ImageView) mPopupView.findViewById(R.id.popup_divider_1);
		mPopupDivider_2 = (ImageView) mPopupView.findViewById(R.id.popup_divider_2);
		mPopupDivider_3 = (ImageView) mPopupView.findViewById(R.id.popup_divider_3);
		mPopupDividerDown = (ImageView) mPopupView.findViewById(R.id.popup_divider_4);
		
		mPopupDivider_5 = (ImageView) mPopupMenuDown.findViewById(R.id.popup_divider_5);
		mPopupDivider_6 = (ImageView) mPopupMenuDown.findViewById(R.id.popup_divider_6);
		
		mSeekBarDown = (SeekBar)mPopupMenuDown.findViewById(R.id.transpar_seekbar_down);
		mSeekBarDown.setMax(255);
		mSeekBarDown.setProgress(mPopupAlpha);
		mSeekBarDown.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
		
		mPopupView.setOnTouchListener(mViewTouchListener);
		mPopupLayout.setOnTouchListener(mViewTouchListener);
		mPopup_1.setOnTouchListener(mViewTouchListener);
		mPopup_2.setOnTouchListener(mViewTouchListener);
		mPopupDuration.setOnTouchListener(mViewTouchListener);
		
		mPopupMenuDown.findViewById(R.id.popup_setting_down).setOnTouchListener(mViewTouchListener);
		mPopupExerciseStart = (ImageView) mPopupMenuDown.findViewById(R.id.popup_exercise_start_down);
		mPopupMenuDown.findViewById(R.id.popup_exercise_stop_down).setOnTouchListener(mViewTouchListener);
		mPopupExerciseStart.setOnTouchListener(mViewTouchListener);
		
		mPopupDuration.setOnClickListener(mViewClickListener);
		mPopup_1.setOnClickListener(mViewClickListener);
		mPopup_2.setOnClickListener(mViewClickListener);
		mPopupLayout.setOnClickListener(mViewClickListener);
		mPopupView.findViewById(R.id.change_app_mode).setOnClickListener(mViewClickListener);
		mPopupView.findViewById(R.id.popup_remove).setOnClickListener(mViewClickListener);
		
		mPopupMenuDown.findViewById(R.id.popup_setting_down).setOnClickListener(mViewClickListener);
		mPopupMenuDown.findViewById(R.id.popup_exercise_start_down).setOnClickListener(mViewClickListener);
		mPopupMenuDown.findViewById(R.id.popup_exercise_stop_down).setOnClickListener(mViewClickListener);
		
		// TYPE_PHONE places the popup above other apps. FLAG_NOT_FOCUSABLE leaves key input to the
		// window underneath.
		mParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_PHONE,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.TRANSLUCENT);
		
		// TOP|LEFT gravity makes x and y offsets from the top-left corner, matching the clamping
		// in optimizePosition.
		mParams.gravity = Gravity.TOP | Gravity.LEFT;
		
		mMenuDownParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_PHONE,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.TRANSLUCENT);
		
		mMenuDownParams.gravity = Gravity.TOP | Gravity.LEFT;
		mWindowManager.addView(mPopupView, mParams);
		
		mPopupDuration.setTextColor(mTextColor);
		mPopupValue_1.setTextColor(mTextColor);
		mPopupValue_2.setTextColor(mTextColor);
		mPopupUnit_1.setTextColor(mTextColor);
		mPopupUnit_2.setTextColor(mTextColor);
		
		mPopupView.setBackgroundColor(mBackgroundColor);
		mPopupMenuDown.setBackgroundColor(mBackgroundColor);
		
		mPopupView.getBackground().setAlpha(mPopupAlpha);
		mPopupMenuDown.getBackground().setAlpha(mPopupAlpha);
		
		mPopupDividerUp.getBackground().setAlpha(mPopupAlpha);
		mPopupDividerDown.getBackground().setAlpha(mPopupAlpha);
		mPopupDivider_2.getBackground().setAlpha(mPopupAlpha);
		mPopupDivider_3.getBackground().setAlpha(mPopupAlpha);
		
		mPopupDivider_5.getBackground().setAlpha(mPopupAlpha);
		mPopupDivider_6.getBackground().setAlpha(mPopupAlpha);
		
		setPopupData();
		setPopUpIcon(mPopupIcon_1, mPopupList.get(0));
		setPopUpIcon(mPopupIcon_2, mPopupList.get(1));
		mParams.x = last_X;
		mParams.y = last_Y;
		setMaxPosition();
		optimizePosition();
		movePopupMenu();
	}
	
	/**
	 * Uses fixed id 1234, so each alert replaces the previous one, and a tap dismisses it. A sound
	 * still playing is stopped and its queued stop message dropped. Then, unless kind 6 or a call
	 * is active, the sound plays again with stop message 8 queued 5 seconds later.
	 */
	private void showNotification(String msg) {
		Notification.Builder builder = new Notification.Builder(this);
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		
		builder.setSmallIcon(R.drawable.icon_top_hotbit);
		builder.setContentTitle(getResources().getString(R.string.app_name));
		builder.setContentText(msg);
		builder.setAutoCancel(true);
		builder.setContentIntent(mNotiPendingIntent);
		Notification noti = builder.build();
		notificationManager.notify(1234, noti);
		
		if(ringtone != null && ringtone.isPlaying()){
			ringtone.stop();
			mServiceHandler.removeMessages(8);
		}
		
		if(mExerciseKind != 6 && mCallStatus == TelephonyManager.CALL_STATE_IDLE){
			
			ringtone = RingtoneManager.getRingtone(this, Uri.fromFile(new File(initRingTone())));
			ringtone.play();
			mServiceHandler.sendEmptyMessageDelayed(8, 5000);
		}
	}
	
	/**
	 * JSON snapshot for clients. Most numbers are sent as strings rounded to one decimal. Kind 5
	 * adds interval fields, with the round shown as e.g. "2 / 4" for a stored repeat count of 3.
	 * isWebPage true leaves out the animation flags.
	 */
	final String getInputData(boolean isWebPage){
		Logger.log("getInputData() start");
		
		JSONObject jo = new JSONObject();
		
		try {
			jo.put("TimeSecond", mTotalSecond);
			jo.put("Time", AppUtils.formatHms(mTotalSecond));
			jo.put("Distance", String.valueOf(AppUtils.round(mTotalDistance / 1000, 1)));
			jo.put("Calorie", String.valueOf(AppUtils.round(mTotalCalorie, 1)));
			jo.put("HeartRate", mCurrentHeartRate);
			jo.put("Altitude", String.valueOf(mCurrentAltitude));
			jo.put("VO2", String.valueOf(AppUtils.round(mCurrentVO2,1)));
			jo.put("Level", String.valueOf(mCurrentLevel));
			jo.put("Speed", String.valueOf(AppUtils.round(mCurrentSpeed, 1)));
			
			if(mExerciseKind == 5){
				jo.put("IntervalState", true);
				jo.put("IntervalItemTitle", ((IntervalItem_Data)mIntervalItemList.get(mIntervalIndex)).getName());
				jo.put("IntervalRepeatCount", mIntervalRepeatAddCnt + " / " + (mIntervalDB.getRepeatCount() + 1));
				jo.put("IntervalTimeTotal", AppUtils.formatMs(mIntervalTimeTotal));
				jo.put("IntervalTimeMain", AppUtils.formatMs(mIntervalTimeMain));
				jo.put("intervalTimeProgress", AppUtils.formatMs(mTotalSecond));
				jo.put("intervalTitleState", mIntervalItemTitleState);
			}else{
				jo.put("IntervalState", false);
			}
			
			if(!isWebPage){
				jo.put("TimeAnimation", mTimeAnimation);
				jo.put("DistanceAnimation", mDistanceAnimation);
				jo.put("CalorieAnimation", mCalorieAnimation);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		Logger.log("getInputData() end");
		
		return jo.toString();
	}
	
	/**
	 * Refreshes the last-seen time on every call, even when throttled or at status 3, so
	 * checkAntdisconnected sees the sensor alive. One reading per 1000 ms is accepted. Only 40 to
	 * 230 bpm goes on: a reading of 250 still becomes mCurrentHeartRate, but no message or row
	 * follows.
	 */
	@Override
	public void onNewHeartRateData(long timeMs, EnumSet eventFlags,
			int computedHeartRate, long heartBeatCounter) {
		//여기서 심박수가 전달됨.
		mLastHeartRateTime = System.currentTimeMillis();
		bIsAntdisconnected = false;
		
		if(mCurrentExerciseStatus != 3 && ((mLastHeartRateTime - prevHeartRateTime) >= 1000)){
			prevHeartRateTime = mLastHeartRateTime;
			mCurrentHeartRate = computedHeartRate;
			
			if(mCurrentHeartRate >= 40 && mCurrentHeartRate <= 230){
				
				if(mCurrentExerciseStatus != 1){
					mServiceHandler.sendEmptyMessage(2);
				}
				
				if(mCurrentExerciseStatus == 1){
					mMinHeartRateList.add(mCurrentHeartRate);
					// Level is ten times the activity score, truncated. Example: a score of 7.46
					// gives 74.
					mCurrentLevel = (int) (10 * (mUserData.getActivityScore(mCurrentHeartRate)));
					mCurrentVO2 = mUserData.getVo2AtIntensity(mCurrentHeartRate);
					db.insertHeartRateDB(new HeartRateRecord(idx, mCurrentHeartRate, mTotalSecond));
				}
			}
		}
	}
	
	int mCurrentSearchDevice;
	
	/**
	 * Posts message 16 with arg1 1 for disconnected and 0 for connected.
	 */
	public void setAntActionIcon(boolean antDisconnected){
		Message msg = Message.obtain(mServiceHandler, 16, antDisconnected? 1: 0, 0);
		mServiceHandler.sendMessage(msg);
	}
	
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};
	
	/**
	 * Created with the service on the main thread, so messages run there. CallbackHandler turns
	 * each message into the clients' callbacks.
	 */
	Handler mServiceHandler = new CallbackHandler(this);
	
	/**
	 * Each listener is built with this service and works on the popup fields above.
	 */
	private SeekBar.OnSeekBarChangeListener mOnSeekBarChangeListener = new PopupAlphaListener(this);
	
	private View.OnClickListener mViewClickListener = new PopupClickListener(this);
	
	// 팝업 드래그 이동
	private View.OnTouchListener mViewTouchListener = new PopupTouchListener(this);
	
	ExerciseListener ispeakListener = new CoachingListener(this);
	
	/**
	 * Registered in onCreate and unregistered in onDestroy.
	 */
	protected BroadcastReceiver batteryInfoReceiver = new BatteryReceiver(this);
	
	/**
	 * Reuses the existing GATT for the same address; otherwise opens a direct connection
	 * (autoConnect false). Returns true once the attempt starts, and the state stays
	 * STATE_CONNECTING until the callback reports.
	 */
	public boolean connect(final String address) {
		
		if (mBluetoothDeviceAddress != null && address.equals(mBluetoothDeviceAddress) && mBluetoothGatt != null) {
			
			if (mBluetoothGatt.connect()) {
				mConnectionState = BluetoothProfile.STATE_CONNECTING;
				return true;
			} else {
				return false;
			}
		}
		
		final BluetoothDevice device = mBtDevice.getAdapter().getRemoteDevice(address);
		
		if (device == null) {
			return false;
		}
		
		// autoConnect false makes a direct connection attempt. Later state changes arrive through
		// mGattCallback.
		mBluetoothGatt = device.connectGatt(this, false, mGattCallback);
		mBluetoothDeviceAddress = address;
		mConnectionState = BluetoothProfile.STATE_CONNECTING;
		return true;
	}
	
	/**
	 * Enabling locally only tells the stack to deliver updates. For the measurement
	 * characteristic, the descriptor is also written with ENABLE_NOTIFICATION_VALUE so the sensor
	 * starts sending.
	 */
	public void setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enabled) {
		
		if (mBluetoothGatt == null) {
			return;
		}
		
		mBluetoothGatt.setCharacteristicNotification(characteristic, enabled);
		
		if (HEART_RATE_MEASUREMENT_UUID.equals(characteristic.getUuid())) {
			BluetoothGattDescriptor descriptor = characteristic.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
			descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
			mBluetoothGatt.writeDescriptor(descriptor);
		}
	}
	
	/**
	 * Looks for the heart-rate measurement characteristic inside the heart-rate service and
	 * enables its notifications. It returns at the first match, and a null list does nothing.
	 */
	final void displayGattServices(List<BluetoothGattService> gattServices) {
		if (gattServices == null) {
			return;
		}
		
		String uuid = null;
		
		for (BluetoothGattService gattService : gattServices) {
			
			uuid = gattService.getUuid().toString();
			
			// 심박 서비스
			if (uuid.equals("0000180d-0000-1000-8000-00805f9b34fb")) {
				
				for (BluetoothGattCharacteristic gattCharacteristic : gattService.getCharacteristics()) {
					
					uuid = gattCharacteristic.getUuid().toString();
					
					// 심박 측정값
					if (uuid.equals("00002a37-0000-1000-8000-00805f9b34fb")) {
						final int charaProp = gattCharacteristic.getProperties();
						
						if ((charaProp | BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
							setCharacteristicNotification(gattCharacteristic, true);
						}
						return;
					}
				}
			}
		}
	}
	
	/**
	 * Null before connect. GATT only lists services after discovery on the connection has
	 * finished.
	 */
	public List<BluetoothGattService> getSupportedGattServices() {
		
		if (mBluetoothGatt == null) {
			return null;
		}
		
		return mBluetoothGatt.getServices();
	}
	
	/**
	 * Returned from onBind and also called in-process, for example by checkInterval to stop the
	 * exercise.
	 */
	HotbitServiceStub mBinder = new ServiceBinder(this);
}
