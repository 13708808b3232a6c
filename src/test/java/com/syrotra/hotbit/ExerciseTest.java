/*
 * Drives the Exercise screen with the real service behind it. StandInServer runs for the whole
 * class. setUp sets the connection state, the sensor script, the location permissions and the
 * stored ANT address. open() builds the screen and waits for its startup weather refresh. The
 * helpers feed GPS positions, wait for clock seconds, and read views, titles and started intents.
 * The tests cover start, pause, resume and end; callbacks from another thread; the low-battery
 * question; kind, metric and goal changes; relay; interval and coached modes; drawer items; and
 * weather. tearDown stops any running exercise and waits until its index is stored.
 */
package com.syrotra.hotbit;

import static com.syrotra.hotbit.ResultExerciseTest.await;
import static com.syrotra.hotbit.ResultExerciseTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.syrotra.adapter.HotbitDBAdapter;
import com.syrotra.aidl.ExerciseData;
import com.syrotra.service.ServiceMainTest;
import com.syrotra.standin.Host;
import com.syrotra.standin.StandInServer;
import com.syrotra.util.AppUtils;
import com.syrotra.util.ServerJobsTest;


import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The Exercise screen with the service bound as the host does it: the exercise clock is the
 * service's own timer, the heart rate comes from the ANT+ stand-in, fixes from the host's shadow.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = { "com.syrotra", "com.dsi" })
public class ExerciseTest {
	private Application app;
	private ActivityController<Exercise> controller;
	// Stays null until the first open(), which is how open decides whether to start the service.
	private Exercise exercise;

	@BeforeClass
	public static void startServer() throws Exception {
		// Static, so the server starts once for all the tests in the class.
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
		// one bpm a second from the channel's opening, for a minute
		ServiceMainTest.sensors("sensors=12345\n12345.bpm=" + "100 ".repeat(60) + "\n");
		// Both permissions are granted before the screen is built, so they are already held when
		// it starts.
		shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION",
				"android.permission.ACCESS_COARSE_LOCATION");
		// The stored address matches the sensor id in the script above, which is why the heart
		// rate later reads 100.
		app.getSharedPreferences("Hotbit", 0).edit().putInt("antAddress", 12345).commit();
	}

	/**
	 * Ends a running exercise and waits for the service's stop thread, which keeps the exercise's
	 * index last, so that no thread of the service outlives the test.
	 */
	@After
	public void tearDown() throws Exception {
		// A status of 0 means nothing is running: 1 is running and 2 is paused, as the tests show.
		if (exercise != null && exercise.exerciseService.getCurrentStatus() != 0) {
			// The index is read before stopping, because the wait compares the stored value
			// against it.
			long idx = exercise.exerciseService.getExcerciseListIndex();
			exercise.exerciseService.stopExercise();
			await(() -> app.getSharedPreferences("Hotbit", 0).getLong("lastIndex", 0) == idx);
		}
	}

	/** Opens the screen; the first time, the host starts the service (on a charged battery) first. */
	private Exercise open() throws Exception {
		if (exercise == null) {
			Host.startService(app);
			// The 80 % level keeps later starts from asking about the battery. The low-battery
			// test overrides it with 15 %.
			app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
					.putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
		}
		// setup() takes the activity through create, start, resume and visible.
		controller = Robolectric.buildActivity(Exercise.class).setup();
		exercise = controller.get();
		// The app's clock starts near 0 here; the page adapter drops clicks within 500 ms of it.
		idle(1);
		// The weather refresh that binding started (no fix yet) ends on its own thread.
		await(() -> !exercise.weatherRefreshing);
		return exercise;
	}

	/** Waits for the screen to show the given exercise second (or a later one), then lets a second pass on the looper. */
	private void second(int s) throws Exception {
		// The times are zero-padded HH:MM:SS, so string order matches time order, e.g. "00:00:09"
		// sorts before "00:00:10".
		await(() -> text(R.id.exercise_time).compareTo(AppUtils.formatHms(s)) >= 0);
		idle(1);
	}

	private void fix(double lat) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(lat);
		location.setLongitude(127.0);
		location.setSpeed(2.5f);
		location.setTime(System.currentTimeMillis());
		location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		// The shadow LocationManager hands the location to the listeners the screen registered.
		// idle(0) then runs whatever they posted.
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
		idle(0);
	}

	private String text(int id) {
		return ((TextView) exercise.findViewById(id)).getText().toString();
	}

	private String title() {
		return String.valueOf(exercise.getActionBar().getTitle());
	}

	private int status() throws Exception {
		return exercise.exerciseService.getCurrentStatus();
	}

	/** The next screen this one started, or null. */
	private Intent next(Activity activity) {
		// getNextStartedActivity removes the intent it returns, so successive calls walk through
		// the started screens. peekNextStartedActivity, used for waiting, leaves it in place.
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Clicks the view and returns the CustomDialog it opened, checking the dialog's mode. */
	private Intent dialog(int viewId, int mode) {
		exercise.findViewById(viewId).performClick();
		Intent dialog = next(exercise);
		assertEquals(CustomDialog.class.getName(), dialog.getComponent().getClassName());
		assertEquals(mode, dialog.getIntExtra("dialogSort", 0));
		return dialog;
	}

	@Test
	public void exerciseRunsLivePausesResumesAndEndsIntoItsResult() throws Exception {
		open();
		assertEquals(app.getString(R.string.exercise_ready), title());
		exercise.startButton.performClick();
		for (int s = 1; s <= 3; s++) {
			// Three positions 0.001° of latitude apart, one per clock second.
			fix(37.5 + s * 0.001);
			second(s);
		}
		assertEquals(app.getString(R.string.exercise_doing), title());
		assertEquals("100", text(R.id.exercise_heart_rate));
		assertEquals(R.drawable.btn_heartbeat_on, shadowOf(exercise.antMenuItem.getIcon()).getCreatedFromResId());
		GoogleMap map = ((MapFragment) exercise.getFragmentManager().findFragmentById(R.id.map)).getMap();
		// The second point of the first polyline holds 37.5 + 3 × 0.001, the latitude sent at
		// second 3.
		assertEquals(37.503, map.getPolylines().get(0).getPoints().get(1).latitude, 1e-9);

		exercise.pauseStartButton.performClick();
		idle(0);
		// Status 2 is the paused state the title reports.
		assertEquals(2, status());
		assertEquals(app.getString(R.string.exercise_pause), title());
		exercise.pauseStartButton.performClick();
		idle(0);
		assertEquals(app.getString(R.string.exercise_doing), title());
		// Captured before the end click, so the final wait can compare against it.
		long idx = exercise.exerciseService.getExcerciseListIndex();
		exercise.endButton.performClick();
		await(() -> shadowOf(exercise).peekNextStartedActivity() != null);
		assertEquals(ResultExercise.class.getName(), next(exercise).getComponent().getClassName());
		// the service's stop thread keeps the exercise as the last one (and ends within the test)
		await(() -> app.getSharedPreferences("Hotbit", 0).getLong("lastIndex", 0) == idx);
	}

	@Test
	public void statusFromABinderThreadIsShown() throws Exception {
		open();
		// Exceptions cannot fail the test from another thread, so the thread stores any failure
		// here for the assertion after join.
		Throwable[] failure = new Throwable[1];
		Thread binder = new Thread(() -> {
			try {
				exercise.serviceCallback.onProgress(2);
			} catch (Throwable e) {
				failure[0] = e;
			}
		});
		binder.start();
		binder.join();
		assertNull(failure[0]);
		// The callback only posts its update, so the title changes once the looper runs. Progress
		// 2 shows the pause title.
		idle(0);
		assertEquals(app.getString(R.string.exercise_pause), title());
	}

	/** At 15 % the start asks first; a Yes tapped before the dialog has its service waits for it. */
	@Test
	public void lowBatteryStartIsAskedAndConfirmed() throws Exception {
		open();
		app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, 15).putExtra(BatteryManager.EXTRA_SCALE, 100));
		idle(0);
		exercise.startButton.performClick();
		Intent ask = next(exercise);
		// Mode 8 is the dialog the start opens at 15 %.
		assertEquals(8, ask.getIntExtra("dialogSort", 0));
		// brought up without running the looper, which delivers the service
		CustomDialog dialog = Robolectric.buildActivity(CustomDialog.class, ask).create().start().resume().get();
		dialog.twoLeftButton.performClick();
		// The first tap leaves the dialog open. The second, after idle(0) has delivered the
		// service, finishes it and starts the exercise.
		assertFalse(dialog.isFinishing());
		idle(0);
		dialog.twoLeftButton.performClick();
		assertTrue(dialog.isFinishing());
		second(1);
		assertEquals(1, status());
	}

	@Test
	public void chosenKindReachesTheService() throws Exception {
		open();
		Intent dialog = dialog(R.id.time_layout, 1);
		// Result code 1 carries the chosen kind, and the service reports kind 4 afterwards.
		shadowOf(exercise).receiveResult(dialog, 1, new Intent().putExtra("exerciseKind", 4));
		assertEquals(4, exercise.exerciseService.getExerciseKind());
	}

	@Test
	public void metricCellIsExplainedSwappedAndKeptInItsPlace() throws Exception {
		open();
		// The heart-rate icon opens mode 4 for item 201.
		assertEquals(201, dialog(R.id.icon_heartrate, 4).getIntExtra("detailItemId", 0));
		idle(1);
		// The default grid starts with distance (3), then heart rate (2).
		Intent chooser = dialog(R.id.item_heartrate_panel, 2);
		// Choosing distance (3) for the heart-rate cell swaps the two, so the rebuilt grid starts
		// with 2 and then 3.
		shadowOf(exercise).receiveResult(chooser, 123, new Intent().putExtra("informChooseItem", 3));
		// Destroying and reopening the screen shows the swapped order was stored rather than only
		// kept in the views.
		controller.pause().stop().destroy();
		open();
		ViewGroup grid = (ViewGroup) exercise.findViewById(R.id.dynamicview);
		assertEquals(2, grid.getChildAt(0).getTag());
		assertEquals(3, grid.getChildAt(1).getTag());
	}

	@Test
	public void lastExerciseIsOfferedForRelay() throws Exception {
		long last = HotbitDBAdapter.getInstance(app).insertExerciseDB(new ExerciseData(2, 1200, 2.0, 120, 1800, 20,
				200, System.currentTimeMillis(), 0, "", 30, 172, 68, 1, 0));
		// With lastIndex pointing at that exercise, the start button asks about relaying it with
		// mode 12 instead of starting.
		app.getSharedPreferences("Hotbit", 0).edit().putLong("lastIndex", last).putInt("exerciseKind", 2).commit();
		open();
		Intent relay = dialog(R.id.exercise_start, 12);
		shadowOf(exercise).receiveResult(relay, 12, new Intent().putExtra("relayCheck", true));
		second(121);
		// After the relay answer the service is running.
		assertEquals(1, status());
	}

	@Test
	public void intervalExerciseCountsDownAndShowsItsPage() throws Exception {
		// Kind 5 gives the screen a third tab, which is the interval page.
		app.getSharedPreferences("Hotbit", 0).edit().putInt("exerciseKind", 5).commit();
		open();
		assertEquals(3, exercise.getActionBar().getTabCount());
		exercise.getActionBar().selectTab(exercise.getActionBar().getTabAt(2));
		idle(1);
		assertEquals("Interval 1", text(R.id.interval_title));
		exercise.findViewById(R.id.interval_title).performClick();
		assertEquals(IntervalList.class.getName(), next(exercise).getComponent().getClassName());
		exercise.startButton.performClick();
		Intent countdown = next(exercise);
		assertEquals(IntervalCountActivity.class.getName(), countdown.getComponent().getClassName());
		// The start only opens the countdown screen. The service stays at 0 until that screen
		// returns.
		assertEquals(0, status());
		// A cancelled countdown with no data still leads to a running exercise, as the next lines
		// show.
		shadowOf(exercise).receiveResult(countdown, Activity.RESULT_CANCELED, null);
		second(1);
		assertEquals("Run", text(R.id.item_title));
		// The page shows the first item and the first of three repeats.
		assertEquals("1 / 3", text(R.id.interval_repeat_cnt));
		// made again while the exercise runs (back from mini mode), the screen goes on showing it
		controller.pause().stop().destroy();
		open();
		exercise.getActionBar().selectTab(exercise.getActionBar().getTabAt(2));
		second(3);
		assertEquals("Run", text(R.id.item_title));
	}

	@Test
	public void coachedExerciseTakesItsProgrammeAndShowsItsPage() throws Exception {
		app.getSharedPreferences("Hotbit", 0).edit().putInt("exerciseKind", 6).commit();
		open();
		// With kind 6 the programme picker opens on its own when the screen starts.
		Intent picker = next(exercise);
		assertEquals(CoachSettingPopupActivity.class.getName(), picker.getComponent().getClassName());
		Intent choice = new Intent();
		// The triple (0, 1, 1), which the picker shows as Expert and High intensity, makes the
		// title asserted below.
		CoachSettingPopupActivity.putCoachingSelection(choice, 0, 1, 1);
		shadowOf(exercise).receiveResult(picker, Activity.RESULT_OK, choice);
		idle(1);
		// Accepting a programme stores this preference flag.
		assertTrue(app.getSharedPreferences("Hotbit", 0).getBoolean("coaching_is_selected_program", false));
		assertEquals(3, exercise.getActionBar().getTabCount());
		assertEquals(app.getString(R.string.coach_skill_expert) + "-" + app.getString(R.string.coach_intensity_high),
				text(R.id.coach_title_text));
		exercise.startButton.performClick();
		second(1);
		assertEquals(1, status());
	}

	/** Clicks the drawer's item with the given id; while no exercise runs, its row is its id. */
	private void drawer(int item) {
		exercise.menuDrawer.performItemClick(null, item, item);
	}

	private String started() {
		return next(exercise).getComponent().getClassName();
	}

	@Test
	public void drawerItemsAndHeartIconOpenTheirScreens() throws Exception {
		open();
		drawer(0);
		assertEquals(ExerciseList.class.getName(), started());
		drawer(1);
		assertEquals(UserInfoSetup.class.getName(), started());
		drawer(5);
		assertEquals(TermsActivity.class.getName(), started());
		drawer(3);
		Intent search = next(exercise);
		assertEquals(SearchAntDevice.class.getName(), search.getComponent().getClassName());
		// The device search from the drawer is told that ANT is supported and BLE is not.
		assertTrue(search.getBooleanExtra("antSupport", false));
		assertFalse(search.getBooleanExtra("bleSupport", true));
		shadowOf(exercise).clickMenuItem(R.id.ant_menu);
		assertEquals(SearchAntDevice.class.getName(), started());
	}

	@Test
	public void goalsAreChangedAndReadBackFromTheService() throws Exception {
		open();
		// Drawer item 2 opens the goals AlertDialog.
		drawer(2);
		AlertDialog goals = ShadowAlertDialog.getLatestAlertDialog();
		((CheckBox) goals.findViewById(R.id.goal_calorie_check)).setChecked(false);
		((EditText) goals.findViewById(R.id.goal_calorie)).setText("350");
		((EditText) goals.findViewById(R.id.goal_hours)).setText("1");
		((EditText) goals.findViewById(R.id.goal_minutes)).setText("30");
		((EditText) goals.findViewById(R.id.goal_distance)).setText(".");
		goals.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(0);
		assertFalse(exercise.exerciseService.getCheckCalorieMark());
		assertEquals(350, exercise.exerciseService.getCalorieMark());
		// Worked values: 1 h and 30 min give 1 × 3600 + 30 × 60 = 5400 s. The distance "." reads
		// back as 0, and the calorie value is kept even though its check is off.
		assertEquals(5400, exercise.exerciseService.getTimeMark());
		assertEquals(0, exercise.exerciseService.getDistanceMark(), 0);
		drawer(2);
		goals = ShadowAlertDialog.getLatestAlertDialog();
		// Reopening the dialog fills it from the service's stored goals.
		assertEquals("30", ((EditText) goals.findViewById(R.id.goal_minutes)).getText().toString());
	}

	@Test
	public void miniModeShowsThePopupAndLeavesTheScreen() throws Exception {
		open();
		drawer(4);
		// Mini mode puts the service into popup mode and closes the screen.
		assertTrue(exercise.exerciseService.isPopupMode());
		assertTrue(exercise.isFinishing());
	}

	@Test
	public void licencesAreShown() throws Exception {
		open();
		drawer(6);
		// Drawer item 6 shows the licences in an AlertDialog.
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
				.contains("Apache License"));
	}

	@Test
	public void weatherOfAGpsFixIsShownAndInItsDialog() throws Exception {
		open();
		fix(37.5665);
		// Tapping the temperature starts a refresh for the position just sent. The flag clears
		// when its thread ends.
		exercise.weatherTemperature.performClick();
		await(() -> !exercise.weatherRefreshing);
		assertEquals("18 " + app.getString(R.string.temperature_unit) + " Clear", text(R.id.weather));
		Intent details = dialog(R.id.weather, 9);
		assertEquals("55 %", details.getStringExtra("humidity"));
		assertEquals("2.6 m/s", details.getStringExtra("wind"));
	}

	/** A stored place without its longitude fetches nothing and ends the refresh. */
	@Test
	public void weatherOfAPlaceWithoutItsKeysEndsTheRefresh() throws Exception {
		open();
		exercise.location = "{\"Latitude\":\"37.5665\"}";
		exercise.weatherRefreshing = true;
		// run() rather than start() executes the refresh on the test thread, so the flag can be
		// read right after without waiting.
		new WeatherRefreshThread(exercise, new AlphaAnimation(0f, 1f)).run();
		assertFalse(exercise.weatherRefreshing);
	}
}
