/*
 * Checks the app's weather lookup and error-log upload against the local HTTP server that
 * StandInServer starts once for the whole class and stops after it. Before each test, onWifi
 * empties the server's record of received forms and gives Robolectric's Wi-Fi manager a connection
 * with the fixed MAC. The weather test reads the JSON that AppUtils.fetchWeather returns. The
 * error-log test writes a log, uploads it with Uploader and waits for the form the server records.
 */
package com.syrotra.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.syrotra.standin.StandInServer;

import java.io.File;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

/** The app's calls to the weather, upload and error-log servers, answered by the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {

	public static final String MAC = "a4:5e:60:c2:11:0f";
	private Context context;

	@BeforeClass
	public static void startServer() throws Exception {
		// start() returns at once when a server is already up, so several test classes in one JVM
		// don't bind port 80 twice.
		StandInServer.start();
	}

	@AfterClass
	public static void stopServer() {
		StandInServer.stop();
	}

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		onWifi(context);
	}

	/** The host's part: the Wi-Fi MAC address that uploads send as id; clears earlier requests. */
	public static void onWifi(Context context) {
		// Clearing comes first because await returns as soon as any form for its path is held, so
		// a form left by an earlier test would otherwise be returned at once.
		StandInServer.clear();
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setMacAddress(MAC);
		shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
	}

	@Test
	public void weatherLookupAnswersForTheNearestPlace() throws Exception {
		// The server answers with the weather.csv row nearest the point, with longitude scaled by
		// cos(lat); at 37.55, one degree of longitude counts as about 0.79 of a degree of
		// latitude.
		JSONObject json = AppUtils.fetchWeather("37.55", "126.99");
		// The delta is 0 because the server copies the CSV text into the JSON unchanged; getString
		// turns the numeric values back into text.
		assertEquals(291.15, json.getJSONObject("main").getDouble("temp"), 0);
		assertEquals("55", json.getJSONObject("main").getString("humidity"));
		assertEquals("2.6", json.getJSONObject("wind").getString("speed"));
		assertEquals(1714940100L, json.getJSONObject("sys").getLong("sunrise"));
		assertEquals(1714990500L, json.getJSONObject("sys").getLong("sunset"));
		assertEquals("Clear", json.getJSONArray("weather").getJSONObject(0).getString("main"));
		assertEquals("Rain", AppUtils.fetchWeather("33.3", "126.4").getJSONArray("weather").getJSONObject(0).getString("main"));
		// Double.parseDouble("") fails on the server, which then answers 400; the test expects
		// fetchWeather to give null for that.
		assertNull(AppUtils.fetchWeather("", "126.99"));
	}

	@Test
	public void errorLogIsWrittenSentAndDeleted() throws Exception {
		new File("/data/data/com.syrotra.hotbit").mkdirs();
		new CrashHandler(context);
		File log = new File("/data/data/com.syrotra.hotbit/log_" + CrashHandler.launchTime + ".txt");
		// Deleting any log left from an earlier run means the file holds only what this test
		// writes.
		log.delete();
		// uncaughtException would end the JVM (System.exit), so its two steps are taken here: the
		// private writeLog, then the stored time.
		Method writeLog = CrashHandler.class.getDeclaredMethod("writeLog", String.class);
		writeLog.setAccessible(true);
		// A null receiver works only because writeLog is static.
		writeLog.invoke(null, "java.lang.IllegalStateException: no sensor\n\tat com.syrotra.service.ServiceMain.onCreate");
		// commit() rather than apply() makes the stored time certain to be written before the
		// upload starts.
		context.getSharedPreferences("Hotbit", Context.MODE_PRIVATE).edit()
				.putString("errorOccuredTime", CrashHandler.launchTime).commit();

		Uploader.uploadErrorLog(context, log);
		// errlog.php bodies are read as raw EUC-KR text with no URL decoding, so the newline and
		// tab arrive literally. The wait of 10000 ms is counted as 200 slices of 50 ms.
		assertEquals(fields("version", "1.0", "errTime", CrashHandler.launchTime, "message",
				"java.lang.IllegalStateException: no sensor\n\tat com.syrotra.service.ServiceMain.onCreate\n"),
				StandInServer.await(StandInServer.ERRLOG, 10000));
		assertFalse(log.exists());
	}

	/**
	 * Takes keys and values alternately; a later key overwrites an earlier one, so
	 * fields("a","1","a","2") gives {a=2}. An odd count throws on the last key.
	 */
	public static Map<String, String> fields(String... pairs) {
		Map<String, String> map = new HashMap<String, String>();
		for (int i = 0; i < pairs.length; i += 2)
			map.put(pairs[i], pairs[i + 1]);
		return map;
	}
}
