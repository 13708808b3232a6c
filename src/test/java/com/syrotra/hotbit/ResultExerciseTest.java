/*
 * Drives the result screen and its graph page, with the service bound in setUp holding the result
 * of either a short live recording or rows written by storeExercise. Before binding, setUp sets
 * the sensor data, a one-second media clip, the location permissions and the stored antAddress. It
 * also registers a callback whose onError sets resultMade, and openStored polls that flag after
 * makeResult. open builds ResultExercise and moves the looper clock on one second; tests then
 * select pager tabs and read views from viewPager. bridge calls the chart's chartValues JavaScript
 * interface by reflection, and graph builds the graph page alone, with no service.
 */
package com.syrotra.hotbit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.syrotra.adapter.HotbitDBAdapter;
import com.syrotra.aidl.ExerciseData;
import com.syrotra.aidl.EmptyRemoteServiceCallback;
import com.syrotra.aidl.HotbitServiceStub;
import com.syrotra.aidl.RemoteService;
import com.syrotra.database.ExerciseRecord;
import com.syrotra.database.HeartRateRecord;
import com.syrotra.resultview.ResultExerciseGraph;
import com.syrotra.service.ServiceMainTest;
import com.syrotra.standin.Host;

import java.io.File;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Locale;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The result screen as the app opens it: the service is bound as the host does it and holds the
 * result of an exercise, either recorded through it or stored in the database and made again with
 * RemoteService.makeResult, as the history list does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = { "com.syrotra", "com.dsi" })
public class ResultExerciseTest {
	private Application app;
	private RemoteService remote;
	private boolean resultMade;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// Uses the same number, 12345, as the antAddress stored below.
		ServiceMainTest.sensors("sensors=12345\n12345.bpm=90 100 110 120\n");
		// The host plays the goal alarm as a one-second clip.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// Granted before the service starts, so that its location requests are allowed.
		shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION",
				"android.permission.ACCESS_COARSE_LOCATION");
		app.getSharedPreferences("Hotbit", 0).edit().putInt("antAddress", 12345).commit();
		remote = HotbitServiceStub.asInterface(Host.startService(app).onBind(new Intent(Host.ACTION)));
		remote.registerCallback(new EmptyRemoteServiceCallback() {
			// Here onError is the signal that makeResult has finished; openStored waits on this
			// flag.
			public void onError() {
				resultMade = true;
			}
		});
	}

	@After
	public void closeDatabase() {
		HotbitDBAdapter.getInstance(app).close();
	}

	static void idle(int seconds) {
		// Moves the looper clock forward by the given seconds and runs whatever falls due; 0 runs
		// only what is already due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	/** Waits up to 30 s for done, running what the main looper has due meanwhile. */
	static void await(Callable<Boolean> done) throws Exception {
		// 3000 rounds of 10 ms caps the wait at 30 s.
		for (int i = 0; !done.call() && i < 3000; i++) {
			Thread.sleep(10);
			idle(0);
		}
		assertTrue(done.call());
	}

	private void fix(double lat) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(lat);
		location.setLongitude(127.0);
		location.setAltitude(30);
		location.setTime(System.currentTimeMillis());
		location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		// Delivers the fix to the registered location listeners; idle(0) then runs any callbacks
		// they posted.
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
		idle(0);
	}

	private ActivityController<ResultExercise> open() {
		ActivityController<ResultExercise> controller = Robolectric.buildActivity(ResultExercise.class).setup();
		idle(1);
		return controller;
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void summaryShowsTheFinishedExerciseWithItsGoalAndExplainsAMetric() throws Exception {
		// Only the third flag is true; the summary later shows a time mark of 00:00:02 and the
		// compare indicator.
		remote.setExerciseMark(false, 0, false, 0, true, 2);
		remote.startExercise();
		// A fix and a heart rate (the looper's second) before each of the service's real-time
		// ticks; the stop follows the third tick at once, before a fourth can come.
		for (int s = 1; s <= 3; s++) {
			// Latitudes 37.501, 37.502 and 37.503: two gaps of 0.001 degrees, about 111 m each,
			// fit the 0.2 km distance shown.
			fix(37.5 + s * 0.001);
			idle(1);
			final int second = s;
			await(() -> remote.getExerciseTime() >= second);
		}
		remote.stopExercise();
		// Status 0 after the stop means the service has left the exercise.
		await(() -> remote.getCurrentStatus() == 0);

		ResultExercise result = open().get();
		// Five tabs: the tests use 2 for the graph, 3 for laps and 4 for the memo.
		assertEquals(5, result.getActionBar().getTabCount());
		assertEquals("00:00:03", text(result.viewPager, R.id.page_1_time));
		assertEquals("100", text(result.viewPager, R.id.page_1_heart));
		assertEquals("0.2", text(result.viewPager, R.id.page_1_distance));
		assertEquals("00:00:02", text(result.viewPager, R.id.time_mark));
		assertEquals(View.VISIBLE, result.findViewById(R.id.page_1_time_compare).getVisibility());

		result.findViewById(R.id.page_1_heart_image).performClick();
		Intent dialog = shadowOf(result).getNextStartedActivity();
		assertEquals(CustomDialog.class.getName(), dialog.getComponent().getClassName());
		assertEquals(4, dialog.getIntExtra("dialogSort", 0));
		assertEquals(209, dialog.getIntExtra("detailItemId", 0));
	}

	/**
	 * Stores a 6-minute run as the service does (a GPS fix every 30 s, a heart rate every 10 s),
	 * with its memo, and returns its row id.
	 */
	static long storeExercise(HotbitDBAdapter db, long start, String memo) {
		// The end time is start plus 360000 ms, six minutes later.
		long idx = db.insertExerciseDB(new ExerciseData(2, 1200, 0, 360, 0, 50, 0, start, start + 360000, "",
				30, 172, 68, 1, 0));
		db.setDescriptionData(idx, memo);
		for (int t = 0; t <= 360; t += 30)
			db.insertGpsDB(new ExerciseRecord(idx, 37.5 + t * 0.00005, 127.0, 30 + t / 30, t, 1, 1, 10));
		for (int t = 10; t <= 360; t += 10)
			db.insertHeartRateDB(new HeartRateRecord(idx, 100 + t / 10, t));
		return idx;
	}

	/** The service makes the stored exercise's result, as a tap in the history list asks it to. */
	private ResultExercise openStored() throws Exception {
		long idx = storeExercise(HotbitDBAdapter.getInstance(app), System.currentTimeMillis(), "Morning run");
		// Rebuilds the result from the stored row; completion comes back through the callback set
		// up in setUp.
		remote.makeResult(idx);
		await(() -> resultMade);
		return open().get();
	}

	private static Object bridge(WebView view, String method, Object... args) throws Exception {
		// getMethods lists only public methods, and the first one whose name matches is invoked,
		// so overloads are not told apart.
		Object bridge = shadowOf(view).getJavascriptInterface("chartValues");
		for (Method m : bridge.getClass().getMethods())
			if (m.getName().equals(method)) {
				m.setAccessible(true);
				return m.invoke(bridge, args);
			}
		throw new NoSuchMethodException(method);
	}

	@Test
	public void lapsOfASixMinuteRunAreListedMinuteByMinute() throws Exception {
		ResultExercise result = openStored();
		result.getActionBar().selectTab(result.getActionBar().getTabAt(3));
		idle(0);
		ListView laps = (ListView) result.viewPager.findViewById(R.id.result_listview);
		// Six laps, one per minute, and the same count as the service's lap list.
		assertEquals(6, laps.getAdapter().getCount());
		assertEquals(remote.getLapTimeList().size(), laps.getAdapter().getCount());
	}

	@Test
	public void graphBridgeGivesTheChosenSeries() throws Exception {
		ResultExercise result = openStored();
		result.getActionBar().selectTab(result.getActionBar().getTabAt(2));
		idle(0);
		WebView first = (WebView) result.viewPager.findViewById(R.id.webView_01);
		assertEquals("file:///android_asset/www/js/Chart.html", shadowOf(first).getLastLoadedUrl());
		assertEquals(101, bridge(first, "setSelectedItem"));
		assertEquals(102, bridge(first, "setSecondSelectedItem"));
		// Six x-axis points, matching the six laps.
		assertEquals(6, bridge(first, "axisXNum"));

		// A third series replaces the oldest one, calorie.
		result.viewPager.findViewById(R.id.heartrate_btn).performClick();
		WebView second = (WebView) result.viewPager.findViewById(R.id.webView_02);
		assertEquals("file:///android_asset/www/js/Chart.html", shadowOf(second).getLastLoadedUrl());
		assertEquals(105, bridge(second, "setSelectedItem"));
		assertEquals(102, bridge(second, "setSecondSelectedItem"));
		int[] heart = remote.getHeartRateArr();
		double[] distance = remote.getDistanceArr();
		for (int i = 0; i < 6; i++) {
			assertEquals(heart[i], bridge(second, "axisY1Value", i));
			// A delta of 0 requires exact equality with the service's values.
			assertEquals(distance[i], (Double) bridge(second, "axisY2DcmValue", i), 0);
		}
		// The values really rise, so the loop did not just compare zeros.
		assertTrue(heart[5] > heart[0] && distance[4] > distance[0]);
		assertEquals(app.getString(R.string.graph_legend_bpm), bridge(second, "setLabel", 1));
	}

	/** The graph page alone for a 6-minute exercise with GPS and heart data. */
	private static ResultExerciseGraph graph(ExerciseData data, boolean heartDataCheckOnly) {
		Activity activity = Robolectric.setupActivity(Activity.class);
		ResultExerciseGraph graph = (ResultExerciseGraph) activity.getLayoutInflater().inflate(R.layout.result_page_3, null);
		data.heartRate = 360;
		// Six zeros, one slot for each minute of the six-minute exercise.
		double[] none = new double[6];
		graph.setData(activity, data, none, none, new int[6], none, new int[6], none, none, none, true, true, heartDataCheckOnly);
		return graph;
	}

	@Test
	public void levelAndVo2AxisTopsComeWithACommaLocaleAndATinyMaximum() throws Exception {
		ExerciseData data = new ExerciseData("");
		data.calorieTotal = 2.34;
		data.speedMark = 0.03;
		WebView chart = (WebView) graph(data, false).findViewById(R.id.webView_01);
		Locale locale = Locale.getDefault();
		try {
			Locale.setDefault(Locale.GERMANY);
			// With calorieTotal 2.34 the level axis top is 2.4, even under a locale that writes
			// decimals with a comma.
			assertEquals(2.4, (Double) bridge(chart, "maxAxisLevel"), 1e-9);
		} finally {
			// Restored in finally so that later tests run under the usual locale.
			Locale.setDefault(locale);
		}

		// The page asks from its own thread; a VO2 maximum that rounds to 0 gets the first step.
		final Object[] top = new Object[1];
		// Exceptions are swallowed, so a failing call shows up as top[0] staying null and the
		// assert below failing.
		Thread page = new Thread(() -> {
			try {
				top[0] = bridge(chart, "maxAxisVO2");
			} catch (Exception e) {
			}
		});
		// A daemon thread cannot keep the JVM alive if the call hangs; join waits at most 5 s.
		page.setDaemon(true);
		page.start();
		page.join(5000);
		// speedMark 0.03 gives the first step, 0.8.
		assertEquals(0.8, top[0]);
	}

	@Test
	public void captureGraphShowsTheChartLoadedLast() throws Exception {
		ResultExerciseGraph graph = graph(new ExerciseData(""), true);
		WebView first = (WebView) graph.findViewById(R.id.webView_01), second = (WebView) graph.findViewById(R.id.webView_02);
		// The default chart, still loading in the first view when setData reloads into the second,
		// finishes first.
		shadowOf(first).getWebViewClient().onPageFinished(first, shadowOf(first).getLastLoadedUrl());
		shadowOf(second).getWebViewClient().onPageFinished(second, shadowOf(second).getLastLoadedUrl());
		// The one-second idle lets the posted visibility change run.
		idle(1);
		assertEquals(View.VISIBLE, second.getVisibility());
		assertEquals(View.INVISIBLE, first.getVisibility());
	}

	@Test
	public void memoIsEditedAndSavedWhenLeaving() throws Exception {
		ResultExercise result = openStored();
		InputMethodManager keyboard = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
		result.getActionBar().selectTab(result.getActionBar().getTabAt(4));
		idle(0);
		EditText memo = (EditText) result.viewPager.findViewById(R.id.description_text);
		assertEquals("Morning run", memo.getText().toString());
		// Opening the memo tab shows the keyboard, and leaving the tab hides it again.
		assertTrue(shadowOf(keyboard).isSoftInputVisible());
		memo.setText("Morning run, hills");
		result.getActionBar().selectTab(result.getActionBar().getTabAt(0));
		assertFalse(shadowOf(keyboard).isSoftInputVisible());

		result.onBackPressed();
		// Back with an edited memo asks first, through dialog sort 3.
		Intent ask = shadowOf(result).getNextStartedActivityForResult().intent;
		assertEquals(3, ask.getIntExtra("dialogSort", 0));
		// Keep editing (flag 2, also the dialog's Back) stays; save (flag 1) stores and leaves.
		shadowOf(result).receiveResult(ask, Activity.RESULT_OK, new Intent().setFlags(2));
		assertFalse(result.isFinishing());
		assertTrue(result.pageAdapter.isEditableMode());
		shadowOf(result).receiveResult(ask, Activity.RESULT_OK, new Intent().setFlags(1));
		assertTrue(result.isFinishing());
		// getExcerciseListIndex gives the row id the service made the result from.
		Cursor row = HotbitDBAdapter.getInstance(app).getExerciseDBListforSelectedItem(remote.getExcerciseListIndex());
		row.moveToFirst();
		assertEquals("Morning run, hills", row.getString(row.getColumnIndex("description")));
	}

	@Test
	public void shareImageIsWrittenAndSentToTheSharingApp() throws Exception {
		ResultExercise result = openStored();
		// Without the sharing app, a notice tells so.
		shadowOf(result).clickMenuItem(R.id.result_share_menu);
		idle(0);
		// Without the app, the notice is started with plain startActivity and dialog sort 22.
		Intent notice = shadowOf(result).getNextStartedActivity();
		assertEquals(22, notice.getIntExtra("dialogSort", 0));

		PackageInfo kakao = new PackageInfo();
		kakao.packageName = "com.kakao.talk";
		shadowOf(app.getPackageManager()).installPackage(kakao);
		ComponentName sender = new ComponentName("com.kakao.talk", "com.kakao.talk.Share");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(sender);
		IntentFilter images = new IntentFilter(Intent.ACTION_SEND);
		images.addDataType("image/*");
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(sender, images);
		shadowOf(result).clickMenuItem(R.id.result_share_menu);
		Intent capture = shadowOf(result).getNextStartedActivityForResult().intent;
		assertEquals(ResultCaptureActivity.class.getName(), capture.getComponent().getClassName());

		ResultCaptureActivity capturing = Robolectric.buildActivity(ResultCaptureActivity.class, capture).setup().get();
		// Five seconds of looper time let the capture render, write the file and finish.
		idle(5);
		assertTrue(capturing.isFinishing());
		Intent saved = shadowOf(capturing).getResultIntent();
		// getSavePath reads the image path back from the result intent.
		String path = ResultCaptureActivity.getSavePath(saved);
		assertTrue(new File(path).length() > 0);

		// With the result passed back, the screen wraps a SEND intent aimed at that activity and
		// the file's URI in a chooser.
		shadowOf(result).receiveResult(capture, shadowOf(capturing).getResultCode(), saved);
		Intent chooser = shadowOf(result).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(sender, send.getComponent());
		assertEquals(Uri.fromFile(new File(path)), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}
}
