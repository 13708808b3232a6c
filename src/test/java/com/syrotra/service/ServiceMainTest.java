/*
 * Drives ServiceMain end to end under Robolectric and checks what it stores, shows, says and
 * uploads. Each test binds through Host and registers a callback that records events as strings.
 * It then steers the exercise with GPS fixes, heart rates and the service's own timer, and checks
 * database rows, ExerciseData, notifications, popup views and uploads. The timer ticks on another
 * thread, so second() waits for mTotalSecond before moving the main looper on. Tests that jump
 * ahead set mTotalSecond to one less than the wanted second. StandInServer collects uploads for
 * the whole class, and tearDown stops any running exercise so its timer does not run on into the
 * next test.
 */
package com.syrotra.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dsi.ant.plugins.antplus.pcc.AntSensor;
import com.syrotra.aidl.EmptyRemoteServiceCallback;
import com.syrotra.aidl.ExerciseData;
import com.syrotra.aidl.HotbitServiceStub;
import com.syrotra.aidl.Min_HR_Data;
import com.syrotra.aidl.RemoteService;
import com.syrotra.coach.CoachCatalog;
import com.syrotra.coach.ExerciseItem;
import com.syrotra.database.HeartRateRecord;
import com.syrotra.hotbit.CustomDialog;
import com.syrotra.hotbit.R;
import com.syrotra.standin.Host;
import com.syrotra.standin.StandInServer;
import com.syrotra.util.Base64;
import com.syrotra.util.ServerJobsTest;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;

/**
 * The service as the app binds it: the host builds it and registers its binder for the startservice
 * action, a client binds and talks to it through RemoteService. The exercise clock is the service's
 * own one-second timer; device input comes from the ANT+ stand-in and the host's shadows. The app's
 * packages are instrumented so that they share the looper's clock.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = { "com.syrotra", "com.dsi" })
public class ServiceMainTest {
	// The Robolectric application, used for preferences, system services and the intents and
	// broadcasts the service sends.
	private Application app;
	// The instance Host built, kept so tests can read and set its fields (mTotalSecond, db, popup
	// views) directly.
	private ServiceMain service;
	// Null until the service connection fires, which happens only when the looper idles inside
	// bind().
	private RemoteService remote;
	// Callback notifications in arrival order, such as "level 3" or "sample 7 3 100 110".
	// exercise() clears it so each run's checks see only that run's events.
	private final List<String> events = new ArrayList<String>();

	@BeforeClass
	public static void startServer() throws Exception {
		// One server for the whole class, so an upload left over by one test can reach another's
		// await. coachingRelayedPastItsEndGoesOn waits for and clears its own result for that
		// reason.
		StandInServer.start();
	}

	@AfterClass
	public static void stopServer() {
		StandInServer.stop();
	}

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		ServerJobsTest.onWifi(app);
		// Sensor 12345 gives 90, 100, 110, 120 in turn. Tests that store antAddress 12345 read 90,
		// 100 and 110 over three seconds and 120 at the fourth.
		sensors("sensors=12345\n12345.bpm=90 100 110 120\n");
		// The host plays the alert sound as a one-second clip.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// Granted before bind() so that the fixes simulated by fix() can reach the service.
		shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION",
				"android.permission.ACCESS_COARSE_LOCATION");
	}

	/** Gives the ANT+ stand-in these sensors (its properties format, see AntSensor). */
	public static void sensors(String sensors) throws Exception {
		File file = File.createTempFile("ant-sensors", ".properties");
		FileWriter writer = new FileWriter(file);
		writer.write(sensors);
		writer.close();
		// A JVM-wide property, so the last call wins; setUp calls this again for every test to
		// reset the default sensor.
		System.setProperty(AntSensor.INPUT_PROPERTY, file.getPath());
	}

	/** Ends a running exercise, so that its timer stops with the test. */
	@After
	public void tearDown() throws Exception {
		// Status 1 is running and 2 is paused, as the tests below observe; stop() is only called
		// then because it waits for a sample event that only a stopped exercise sends.
		if (remote != null && (remote.getCurrentStatus() == 1 || remote.getCurrentStatus() == 2)) {
			stop();
		}
	}

	private void bind() throws Exception {
		// Host.startService returns the live instance, so fields like mTotalSecond and db can be
		// read without going through the binder.
		service = Host.startService(app);
		// Bound by Host.ACTION; onServiceConnected only runs once the main looper idles, so remote
		// is still null until idle(0) below.
		app.bindService(new Intent(Host.ACTION), new ServiceConnection() {
			public void onServiceConnected(ComponentName name, IBinder binder) {
				remote = HotbitServiceStub.asInterface(binder);
			}

			public void onServiceDisconnected(ComponentName name) {
			}
		}, Context.BIND_AUTO_CREATE);
		// Without this idle, remote would be null on the next line.
		idle(0);
		// Registered before any exercise starts, so no event is missed; each handler appends one
		// string to events.
		remote.registerCallback(new EmptyRemoteServiceCallback() {
			public void onVisible(boolean visible) {
				events.add("visible " + visible);
			}

			public void onLevel(int count) {
				events.add("level " + count);
			}

			public void onSelect(int arg) {
				events.add("select " + arg);
			}

			public void onSample(int index, double time, double distance, int calorie, double speed,
					double heartRate, double maxSpeed, double maxHeartRate) {
				// Values are truncated to ints, so a 100.7 average shows as 100.
				events.add("sample " + index + " " + (int) time + " " + (int) heartRate + " " + (int) maxHeartRate);
			}
		});
	}

	private void idle(int seconds) {
		// Advances the looper clock and runs every task that falls due; the instrumented app
		// packages read this same clock.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	/**
	 * Waits for the service's timer to count the given exercise second and finish that tick, then
	 * lets a second pass on the main looper.
	 */
	private void second(int total) throws Exception {
		// The equality check below fails if the timer has already passed total, for example
		// because a long wait let it tick twice.
		await(() -> service.mTotalSecond >= total);
		assertEquals(total, service.mTotalSecond);
		// Real time for the timer thread to finish the work of this tick before the looper moves
		// on.
		Thread.sleep(200);
		idle(1);
	}

	private void stop() throws Exception {
		remote.stopExercise();
		// stopExercise finishes asynchronously; the sample event marks that the result is stored.
		// Any sample in events ends the wait, which is why exercise() clears events first.
		await(() -> events.toString().contains("sample"));
	}

	/** Waits up to 3 s for done, running what the main looper has due meanwhile. */
	private void await(BooleanSupplier done) throws Exception {
		// 300 polls of 10 ms give about 3 s. A timeout does not fail by itself: the caller's next
		// assertion does.
		for (int i = 0; !done.getAsBoolean() && i < 300; i++) {
			Thread.sleep(10);
			idle(0);
		}
	}

	/** The text of the alert notification (id 1234), which replaces the previous alert. */
	private String alert() {
		// The shadow keeps the latest notification posted under id 1234, so only the newest alert
		// is seen; null when none was posted.
		Notification alert = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getNotification(1234);
		return alert == null ? null : alert.extras.getString(Notification.EXTRA_TEXT);
	}

	private void fix(double lat, int altitude) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(lat);
		location.setLongitude(127.0);
		location.setAltitude(altitude);
		location.setSpeed(2.5f);
		// Both times come from the clocks the service shares with the looper, so each fix counts
		// as fresh.
		location.setTime(System.currentTimeMillis());
		location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
		idle(0);
	}

	@Test
	public void sessionStoresWhatTheSensorsGave() throws Exception {
		app.getSharedPreferences("Hotbit", 0).edit().putInt("antAddress", 12345).commit();
		bind();
		remote.startExercise();
		// One fix per second, each 0.001° further north (about 111 m), so the two gaps between
		// three fixes make about 222 m.
		for (int s = 1; s <= 3; s++) {
			fix(37.5 + s * 0.001, 30);
			second(s);
		}
		// The third reading of 90, 100, 110.
		assertEquals(110, remote.getExerciseHeartRate());
		assertTrue(remote.pauseExercise());
		// A successful pause leaves status 2.
		assertEquals(2, remote.getCurrentStatus());
		stop();

		long idx = remote.getExcerciseListIndex();
		Cursor row = service.db.getExerciseDBListforSelectedItem(idx);
		row.moveToFirst();
		assertEquals(3, row.getInt(row.getColumnIndex("time")));
		// 172 and 68 are the values stored when no height or weight is set in the preferences.
		assertEquals(172, row.getInt(row.getColumnIndex("height")));
		assertEquals(68, row.getInt(row.getColumnIndex("weight")));
		assertEquals(222, row.getDouble(row.getColumnIndex("distance")), 1);
		List<Integer> rates = new ArrayList<Integer>();
		Cursor heart = service.db.getHeartRate_DBList(idx);
		while (heart.moveToNext()) {
			rates.add(heart.getInt(heart.getColumnIndex("heartrate")));
		}
		// One stored reading per second, in order.
		assertEquals("[90, 100, 110]", rates.toString());
		Cursor gps = service.db.getGPS_DBList(idx);
		assertEquals(3, gps.getCount());
		gps.moveToLast();
		assertEquals(37.503, gps.getDouble(gps.getColumnIndex("latitude")), 1e-9);
		// The fix speed of 2.5 m/s is stored as 9.0, that is 2.5 × 3.6 km/h.
		assertEquals(9.0, gps.getDouble(gps.getColumnIndex("speed")), 1e-9);
		assertEquals(2, gps.getInt(gps.getColumnIndex("state")));

		ExerciseData result = remote.getExerciseData();
		// The coaching items hold the heart-rate average (100 of 90, 100, 110), low (90) and high
		// (110).
		assertEquals(3, result.getHeartRate());
		assertEquals(90, result.getCoachingItemTwo());
		assertEquals(110, result.getCoachingItemThree());
		assertEquals(100, result.getCoachingItemOne());
		// The sample event carries 3 s, average 100 and maximum 110.
		assertTrue(events.contains("sample " + idx + " 3 100 110"));
	}

	/**
	 * A three-second exercise: at each second a heart rate of bpm + second and a fix step degrees
	 * further north, at altitude + 3 m per second. Returns the stored row's index.
	 */
	private long exercise(int bpm, double lat, double step, int altitude) throws Exception {
		// Cleared so stop()'s wait cannot end on an earlier run's sample event.
		events.clear();
		remote.startExercise();
		for (int s = 1; s <= 3; s++) {
			// Called directly, so these rates (bpm + 1 to bpm + 3) are the only heart-rate input
			// when no antAddress is stored.
			service.onNewHeartRateData(0, null, bpm + s, 0);
			fix(lat + s * step, altitude + s * 3);
			second(s);
		}
		stop();
		return remote.getExcerciseListIndex();
	}

	@Test
	public void secondExerciseKeepsNothingOfTheFirst() throws Exception {
		bind();
		exercise(150, 37.5, 0.004, 40);
		// The second run gives rates 101–103, fixes at 37.6004, 37.6008 and 37.6012, and altitudes
		// 15, 18 and 21.
		long idx = exercise(100, 37.6, 0.0004, 12);
		Cursor row = service.db.getExerciseDBListforSelectedItem(idx);
		row.moveToFirst();
		// Two gaps of 0.0004° make about 44.5 m each, so 89 m. A distance or low heart rate
		// carried over from the first run (151) would show here.
		assertEquals(89, row.getDouble(row.getColumnIndex("distance")), 1);
		ExerciseData result = remote.getExerciseData();
		// Heart-rate low and high, then altitude low and high (the last fix is the end mark).
		assertEquals(101, result.getCoachingItemTwo());
		assertEquals(103, result.getCoachingItemThree());
		// Altitude low 15 and high 18; the 21 of the last fix is left out.
		assertEquals(15, result.getBackgroundColor());
		assertEquals(18, result.getCalorieMark());
	}

	@Test
	public void pauseSpansNoDistance() throws Exception {
		bind();
		remote.startExercise();
		fix(37.5, 30);
		second(1);
		fix(37.501, 30);
		second(2);
		// The first call pauses and the second resumes; both report success.
		assertTrue(remote.pauseExercise());
		assertTrue(remote.pauseExercise());
		// Resumed 11 km further north.
		fix(37.6, 50);
		second(3);
		fix(37.601, 50);
		second(4);
		stop();
		Cursor row = service.db.getExerciseDBListforSelectedItem(remote.getExcerciseListIndex());
		row.moveToFirst();
		// Only 37.5→37.501 and 37.6→37.601 count, so about 111 m + 111 m.
		assertEquals(222, row.getDouble(row.getColumnIndex("distance")), 1);
		// The first altitude stays the first fix's.
		assertEquals(30, remote.getExerciseData().getTextColor());
	}

	@Test
	public void eachMinuteChargesItsOwnReadings() throws Exception {
		bind();
		// Stopped 3 s in: its readings are charged to no minute.
		exercise(150, 37.5, 0.0004, 12);
		events.clear();
		remote.startExercise();
		// The charge for one minute at 100 bpm, computed from the same user data the service uses.
		double minute = service.mUserData.estimateCaloriesPerMinute(100);
		for (int s : new int[] { 60, 120, 150 }) {
			service.onNewHeartRateData(0, null, 100, 0);
			// Setting the counter to s − 1 makes the next tick count s, so the clock jumps
			// straight to each minute boundary. The reading of 100 fed just before each boundary
			// is that minute's reading.
			service.mTotalSecond = s - 1;
			second(s);
		}
		// The boundaries at 60 and 120 each charged one minute; the 30 s reached at 150 are not
		// charged yet.
		assertEquals(2 * minute, service.mTotalCalorie, 1e-9);
		// The last 30 s count as a minute.
		stop();
		Cursor row = service.db.getExerciseDBListforSelectedItem(remote.getExcerciseListIndex());
		row.moveToFirst();
		// Stopping at 150 s charges the partial third minute in full.
		assertEquals(3 * minute, row.getDouble(row.getColumnIndex("calories")), 1e-9);
	}

	@Test
	public void eachMinuteAveragesItsOwnReadings() throws Exception {
		bind();
		// A stored 150 s exercise, so that makeResultData has a row and readings to read without
		// running one.
		service.idx = service.db.insertExerciseDB(new ExerciseData(2, 0, 0, 150, 0, 0, 0,
				System.currentTimeMillis(), 0, "", 30, 172, 68, 1, 0));
		// The sensor answered first at 59 s: one reading in the first minute.
		service.db.insertHeartRateDB(new HeartRateRecord(service.idx, 90, 59));
		// Rates of 100 at 60–110 s and 120 at 120–150 s, so the minutes are 0–59, 60–119 and 120
		// onward, and a reading at exactly 60 belongs to the second minute.
		for (int t = 60; t <= 150; t += 10) {
			service.db.insertHeartRateDB(new HeartRateRecord(service.idx, t < 120 ? 100 : 120, t));
		}
		// makeResultData fills heartRateList with one Min_HR_Data per minute.
		service.makeResultData();
		List<Integer> minutes = new ArrayList<Integer>();
		for (Object minute : service.heartRateList) {
			minutes.add(((Min_HR_Data) minute).getHeartRate());
		}
		assertEquals("[90, 100, 120]", minutes.toString());
	}

	@Test
	public void userInfoIsUploaded() throws Exception {
		app.getSharedPreferences("Hotbit", 0).edit().putInt("gender", 2).putString("height", "164")
				.putString("weight", "57").putString("age", "1988/07/23").commit();
		bind();
		remote.sendUserInfo();
		// The birth date "1988/07/23" is sent as "19880723", and the id is the Base64 of the test
		// MAC.
		assertEquals(ServerJobsTest.fields("id", Base64.encode(ServerJobsTest.MAC), "model", Build.MODEL,
				"version", String.valueOf(Build.VERSION.SDK_INT), "height", "164", "weight", "57", "gender", "2",
				"birth", "19880723"), StandInServer.await(StandInServer.USER, 10000));
	}

	@Test
	public void resultOfAnExerciseOverFourMinutesIsUploaded() throws Exception {
		app.getSharedPreferences("Hotbit", 0).edit().putInt("antAddress", 12345).commit();
		bind();
		// A relayed exercise that had reached 4:59 over 1.2 km.
		long last = service.db.insertExerciseDB(new ExerciseData(2, 1200, 2.0, 299, 1800, 20, 200,
				System.currentTimeMillis(), 0, "", 30, 172, 68, 1, 0));
		app.getSharedPreferences("Hotbit", 0).edit().putLong("lastIndex", last).commit();
		remote.startRelayExercise();
		fix(37.5, 12);
		// The relayed clock goes on from 299, so the next ticks are 300 and 301.
		second(300);
		fix(37.501, 58);
		second(301);
		fix(37.502, 30);
		remote.stopExercise();
		Map<String, String> sent = StandInServer.await(StandInServer.RESULT, 10000);
		assertEquals(Base64.encode(ServerJobsTest.MAC), sent.get("id"));
		// 301 s is reported as 5 whole minutes.
		assertEquals("5", sent.get("exercisetime"));
		assertEquals("2", sent.get("kind"));
		assertEquals("1", sent.get("hrm"));
		// 1200 m plus two gaps of about 111 m make about 1422 m, which rounds to 1.4 km.
		assertEquals("1.4", sent.get("distance"));
		// Only the sensor's first readings (90, then 100) fall within the two ticks.
		assertEquals("100", sent.get("hrMax"));
		assertEquals("58", sent.get("alMax"));
		// The altitude extremes of the fixes 12, 58 and 30.
		assertEquals("12", sent.get("alMin"));
	}

	private View popupView(int id) {
		// Views live either in the floating popup or in its drop-down menu; the popup is searched
		// first.
		View view = service.mPopupView.findViewById(id);
		return view != null ? view : service.mPopupMenuDown.findViewById(id);
	}

	private String popupText(int id) {
		return ((TextView) popupView(id)).getText().toString();
	}

	@Test
	public void popupShowsTheExerciseAndDrivesIt() throws Exception {
		app.getSharedPreferences("Hotbit", 0).edit().putInt("antAddress", 12345).commit();
		bind();
		// Only the time goal is on, set to 2 s.
		remote.setExerciseMark(false, 0, false, 0, true, 2);
		remote.startPopUpWindow();
		// A tap on the popup body opens the menu.
		popupView(R.id.popup_layout).performClick();
		idle(0);
		assertTrue(service.mPopupMenuDown.isAttachedToWindow());
		popupView(R.id.popup_exercise_start_down).performClick();
		assertEquals(1, remote.getCurrentStatus());
		second(1);
		second(2);
		// The time goal is reached: the time blinks from the first refresh after the goal check
		// (tick 2's or 3's, as the timer thread and the main looper meet), and a tap stops it
		// rather than closing the menu.
		await(() -> !shadowOf(popupView(R.id.popup_duration)).getAnimations().isEmpty());
		// Blinking starts at tick 2 or 3, so either time may be shown.
		assertTrue(popupText(R.id.popup_duration).matches("00:00:0[23]"));
		// Which of the sensor's readings is shown depends on how the ticks met the looper.
		assertTrue(List.of("90", "100", "110").contains(popupText(R.id.popup_value_2)));
		assertEquals(app.getString(R.string.bpm), popupText(R.id.popup_unit_2));
		assertEquals(app.getString(R.string.km), popupText(R.id.popup_unit_1));
		// A tap on the blinking time stops the blink and leaves the menu open.
		popupView(R.id.popup_duration).performClick();
		idle(0);
		assertFalse(service.mTimeAnimation);
		assertTrue(service.mPopupMenuDown.isAttachedToWindow());
		// The start button toggles: the first press pauses (status 2) and the next resumes (status
		// 1).
		popupView(R.id.popup_exercise_start_down).performClick();
		assertEquals(2, remote.getCurrentStatus());
		// A resume from the popup keeps its button on pause.
		popupView(R.id.popup_exercise_start_down).performClick();
		idle(0);
		assertEquals(1, remote.getCurrentStatus());
		assertEquals(R.drawable.popup_pause_selector,
				shadowOf(popupView(R.id.popup_exercise_start_down).getBackground()).getCreatedFromResId());
		popupView(R.id.popup_exercise_stop_down).performClick();
		// The stop button stops asynchronously, like stop().
		await(() -> events.toString().contains("sample"));
		assertEquals(0, remote.getCurrentStatus());

		// Removing the popup detaches both windows and stops the service, whose stop intent
		// carries Host.ACTION.
		popupView(R.id.popup_remove).performClick();
		idle(0);
		assertFalse(service.mPopupView.isAttachedToWindow());
		assertFalse(service.mPopupMenuDown.isAttachedToWindow());
		assertEquals(Host.ACTION, shadowOf(app).getNextStoppedService().getAction());
	}

	@Test
	public void popupMenuSetsTransparencyAndLeadsBackToTheApp() throws Exception {
		bind();
		remote.startPopUpWindow();
		popupView(R.id.popup_layout).performClick();
		((SeekBar) popupView(R.id.transpar_seekbar_down)).setProgress(128);
		assertEquals(128, service.mPopupView.getBackground().getAlpha());
		assertEquals(128, service.mPopupMenuDown.getBackground().getAlpha());
		assertEquals(128, remote.getPopupAlpha());

		// change_app_mode opens Hotbit with EnterMode 1; the settings button closes the popup and
		// opens it with EnterMode 2.
		popupView(R.id.change_app_mode).performClick();
		Intent app1 = shadowOf(app).getNextStartedActivity();
		assertEquals("com.syrotra.hotbit.Hotbit", app1.getComponent().getClassName());
		assertEquals(1, app1.getIntExtra("EnterMode", 0));
		popupView(R.id.popup_setting_down).performClick();
		idle(0);
		assertFalse(service.mPopupView.isAttachedToWindow());
		assertEquals(2, shadowOf(app).getNextStartedActivity().getIntExtra("EnterMode", 0));
	}

	/** A touch on the popup's first value at the given screen point. */
	private void touch(int action, float x, float y) {
		// Down and event times are both 0 and no meta state is set; only action and position
		// matter here.
		popupView(R.id.popup_1).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	@Test
	public void draggedPopupStaysOnScreenAndKeepsItsPlace() throws Exception {
		bind();
		remote.startPopUpWindow();
		idle(0);
		// The drag is measured from this down point.
		touch(MotionEvent.ACTION_DOWN, 50, 50);
		// A move of −150 px would put the popup off screen, so it is held at 0, 0.
		touch(MotionEvent.ACTION_MOVE, -100, -100);
		assertEquals(0, service.mParams.x);
		assertEquals(0, service.mParams.y);
		// From (50, 50) to (90, 110): x follows the 40 px offset, and y ends at 85, not the raw
		// 60.
		touch(MotionEvent.ACTION_MOVE, 90, 110);
		touch(MotionEvent.ACTION_UP, 90, 110);
		idle(0);
		WindowManager.LayoutParams drawn = (WindowManager.LayoutParams) service.mPopupView.getLayoutParams();
		assertEquals(40, drawn.x);
		assertEquals(85, drawn.y);
		// A drag is no tap: the menu stays closed. A touch that stays put is one.
		assertFalse(service.mPopupMenuDown.isAttachedToWindow());
		// A 10 px move between down and up still counts as a tap and opens the menu.
		touch(MotionEvent.ACTION_DOWN, 60, 60);
		touch(MotionEvent.ACTION_UP, 70, 70);
		idle(0);
		assertTrue(service.mPopupMenuDown.isAttachedToWindow());

		// Destroying the service saves popup_x and popup_y; a newly built service reads them back
		// when it opens the popup.
		service.onDestroy();
		assertEquals(40, app.getSharedPreferences("Hotbit", 0).getInt("popup_x", 0));
		assertEquals(85, app.getSharedPreferences("Hotbit", 0).getInt("popup_y", 0));
		service = Host.startService(app);
		service.mBinder.startPopUpWindow();
		assertEquals(40, service.mParams.x);
		assertEquals(85, service.mParams.y);
	}

	@Test
	public void reachedTimeGoalIsNotified() throws Exception {
		bind();
		// A 2 s time goal, and no other goal.
		remote.setExerciseMark(false, 0, false, 0, true, 2);
		remote.startExercise();
		second(1);
		assertEquals(null, alert());
		// The alert is posted at the tick that reaches the goal, with the goal time in its text.
		second(2);
		assertEquals(app.getString(R.string.noti_time_alarm) + "00:00:02", alert());
	}

	@Test
	public void silentSensorIsReportedAfterTenSeconds() throws Exception {
		app.getSharedPreferences("Hotbit", 0).edit().putInt("antAddress", 12345).commit();
		bind();
		remote.startExercise();
		for (int s = 1; s <= 4; s++) {
			second(s);
		}
		// The sensor file has only four readings, so nothing new arrives after the fourth.
		assertEquals(120, remote.getExerciseHeartRate());
		// Ten looper seconds pass with no reading.
		idle(10);
		second(5);
		assertEquals(120, remote.getExerciseHeartRate());
		second(6);
		// The tick after that gap drops the rate to 0, posts the disconnect alert and tells
		// clients to hide the value.
		assertEquals(0, remote.getExerciseHeartRate());
		assertEquals(app.getString(R.string.notifications_disconnect_heartrate), alert());
		assertTrue(events.contains("visible false"));
	}

	@Test
	public void bleHeartRatePacketBecomesBpm() throws Exception {
		// LE support and an enabled adapter are what let the service start a scan for the stored
		// btAddress.
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
		BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
		shadowOf(adapter).setEnabled(true);
		app.getSharedPreferences("Hotbit", 0).edit().putString("btAddress", "00:11:22:33:44:55").commit();
		bind();
		// Gives the service time to start that scan.
		idle(1);
		BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:44:55");
		// A scan result for the stored address makes the service connect and report that address.
		shadowOf(adapter).getSingleLeScanCallback().onLeScan(device, -60, new byte[0]);
		assertTrue(remote.getBTAddress().equals("00:11:22:33:44:55"));

		BluetoothGattCharacteristic measurement = new BluetoothGattCharacteristic(
				UUID.fromString("00002a37-0000-1000-8000-00805f9b34fb"), BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
		// A flags byte of 0 selects the 8-bit heart-rate format of the Bluetooth Heart Rate
		// Measurement characteristic, so 72 is the bpm and the last two bytes are not part of it.
		measurement.setValue(new byte[] { 0x00, 72, 0x10, 0x03 });
		shadowOf(service.mBluetoothGatt).getGattCallback().onCharacteristicChanged(service.mBluetoothGatt, measurement);
		assertEquals(72, remote.getExerciseHeartRate());
	}

	@Test
	public void intervalCountdownTicksWithoutEndingTheService() throws Exception {
		bind();
		remote.startIntervalCount();
		// Real time for the countdown thread to send at least one level event.
		Thread.sleep(1200);
		remote.stopIntervalCount();
		// The count goes below zero once the countdown has ended.
		await(() -> service.mIntervalCount < 0);
		assertTrue(events.toString().contains("level"));
		// Ending the countdown leaves the service running.
		assertFalse(shadowOf(service).isStoppedBySelf());
	}

	@Test
	public void lowBatteryWarnsThenStopsTheExercise() throws Exception {
		bind();
		remote.startExercise();
		second(1);
		// At 20 %, the service shows dialog 6 and the exercise goes on.
		app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, 20).putExtra(BatteryManager.EXTRA_SCALE, 100));
		idle(0);
		Intent dialog = shadowOf(app).getNextStartedActivity();
		assertEquals(CustomDialog.class.getName(), dialog.getComponent().getClassName());
		assertEquals(6, dialog.getIntExtra("dialogSort", 0));
		assertEquals(1, remote.getCurrentStatus());

		app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, 10).putExtra(BatteryManager.EXTRA_SCALE, 100));
		// After the 10 % broadcast, stop() still waits for the stored result, and dialog 7
		// follows.
		stop();
		assertEquals(7, shadowOf(app).getNextStartedActivity().getIntExtra("dialogSort", 0));
		assertTrue(events.contains("select 32"));
		// Five seconds after that, the service stops itself and broadcasts the app's exit action.
		idle(5);
		assertTrue(shadowOf(service).isStoppedBySelf());
		boolean exit = false;
		for (Intent sent : shadowOf(app).getBroadcastIntents()) {
			exit |= "com.syrotra.hotbit.exit".equals(sent.getAction());
		}
		assertTrue(exit);
	}

	/** A coached exercise kept at the course's end (1230 s) and relayed, with a heart rate. */
	@Test
	public void coachingRelayedPastItsEndGoesOn() throws Exception {
		bind();
		// A coached record already at the course's 1230 s end.
		long last = service.db.insertExerciseDB(new ExerciseData(6, 0, 0, 1230, 0, 0, 0,
				System.currentTimeMillis(), 0, "", 30, 172, 68, 1, 0));
		app.getSharedPreferences("Hotbit", 0).edit().putLong("lastIndex", last).commit();
		// The same course choice (0, 1, 0) that coachingCourseIsSpoken runs.
		remote.updateCoachingItem(0, 1, 0);
		remote.startRelayExercise();
		idle(1);
		service.onNewHeartRateData(0, null, 120, 0);
		// The tick past the end says the end of coaching, and the exercise keeps running.
		second(1231);
		assertEquals(app.getString(R.string.coach_speak_coaching_end),
				shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
		// Its result upload is awaited and forgotten, leaving none for the upload test.
		stop();
		// Waits for this test's result upload and then clears it, so it cannot answer another
		// test's await.
		StandInServer.await(StandInServer.RESULT, 10000);
		StandInServer.clear();
	}

	private String item(ExerciseItem item, int end) {
		// The spoken line for an item: its name, a space, its detail, then the start or end
		// phrase.
		return app.getString(item.getNameRes()) + " " + app.getString(item.getDetailRes()) + app.getString(end);
	}

	/**
	 * The medium-intensity course (warm-up, three sets with rests between, cool-down: 1230 s). The
	 * clock jumps to 3 s into each item, where the item before is ended and the new one started,
	 * and to 11 s later in the first set, where a heart rate of 80 (43 % of the maximum) is too low.
	 */
	@Test
	public void coachingCourseIsSpoken() throws Exception {
		bind();
		remote.updateCoachingItem(0, 1, 0);
		remote.setExerciseKind(6);
		remote.startExercise();
		// Each value is a point to jump to; 314 is where the first set's heart rate of 80 is fed.
		for (int s : new int[] { 3, 303, 314, 483, 513, 693, 723, 903, 933, 1230 }) {
			service.mTotalSecond = s - 1;
			if (s == 314) {
				service.onNewHeartRateData(0, null, 80, 0);
			}
			second(s);
		}

		List<String> said = new ArrayList<String>();
		// The first utterance the shadow records is an empty string.
		said.add("");
		List<ExerciseItem> items = CoachCatalog.getInstance().getTracker(0, 1, 0).getItems();
		for (int i = 0; i < items.size(); i++) {
			// From the second item on, the previous item's end is spoken before the next item's
			// start.
			if (i > 0) {
				said.add(item(items.get(i - 1), R.string.coach_speak_program_end));
			}
			said.add(item(items.get(i), R.string.coach_speak_program_start));
			// The heart rate that is too low is spoken about once, after the first set starts.
			if (i == 1) {
				said.add(app.getString(R.string.coach_speak_more));
			}
		}
		said.add(app.getString(R.string.coach_speak_coaching_end));
		assertEquals(said, shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList());
		// One pulse at each item's start.
		Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
		// A 100 ms wait then a 1200 ms pulse, with no repeat.
		assertArrayEquals(new long[] { 100, 1200 }, shadowOf(vibrator).getPattern());
		assertEquals(-1, shadowOf(vibrator).getRepeat());
	}
}
