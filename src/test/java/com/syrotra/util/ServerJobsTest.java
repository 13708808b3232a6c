package com.syrotra.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.syrotra.aidl.ExerciseData;
import com.syrotra.standin.StandInServer;

import java.io.File;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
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

	private static final String MAC = "a4:5e:60:c2:11:0f";
	private Context context;

	@BeforeClass
	public static void startServer() throws Exception {
		StandInServer.start();
	}

	@AfterClass
	public static void stopServer() {
		StandInServer.stop();
	}

	@Before
	public void setUp() {
		StandInServer.clear();
		context = RuntimeEnvironment.getApplication();
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setMacAddress(MAC);
		shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
	}

	@Test
	public void weatherLookupAnswersForTheNearestPlace() throws Exception {
		JSONObject json = AppUtils.fetchWeather("37.55", "126.99");
		assertEquals(291.15, json.getJSONObject("main").getDouble("temp"), 0);
		assertEquals("55", json.getJSONObject("main").getString("humidity"));
		assertEquals("2.6", json.getJSONObject("wind").getString("speed"));
		assertEquals(1714940100L, json.getJSONObject("sys").getLong("sunrise"));
		assertEquals(1714990500L, json.getJSONObject("sys").getLong("sunset"));
		assertEquals("Clear", json.getJSONArray("weather").getJSONObject(0).getString("main"));
		assertEquals("Rain", AppUtils.fetchWeather("33.3", "126.4").getJSONArray("weather").getJSONObject(0).getString("main"));
		assertNull(AppUtils.fetchWeather("", "126.99"));
	}

	@Test
	public void userInfoUploadSendsTheProfile() throws Exception {
		context.getSharedPreferences("Hotbit", Context.MODE_PRIVATE).edit().putInt("gender", 2)
				.putString("height", "164").putString("weight", "57").putString("age", "1988/07/23").commit();
		Uploader.uploadUserInfo(context);
		assertEquals(fields("id", Base64.encode(MAC), "model", Build.MODEL, "version", String.valueOf(Build.VERSION.SDK_INT),
				"height", "164", "weight", "57", "gender", "2", "birth", "19880723"),
				StandInServer.await(StandInServer.USER, 10000));
	}

	@Test
	public void errorLogIsWrittenSentAndDeleted() throws Exception {
		new File("/data/data/com.syrotra.hotbit").mkdirs();
		new CrashHandler(context);
		File log = new File("/data/data/com.syrotra.hotbit/log_" + CrashHandler.launchTime + ".txt");
		log.delete();
		// uncaughtException would end the JVM (System.exit), so its two steps are taken here: the
		// private writeLog, then the stored time.
		Method writeLog = CrashHandler.class.getDeclaredMethod("writeLog", String.class);
		writeLog.setAccessible(true);
		writeLog.invoke(null, "java.lang.IllegalStateException: no sensor\n\tat com.syrotra.service.ServiceMain.onCreate");
		context.getSharedPreferences("Hotbit", Context.MODE_PRIVATE).edit()
				.putString("errorOccuredTime", CrashHandler.launchTime).commit();

		Uploader.uploadErrorLog(context, log);
		assertEquals(fields("version", "1.0", "errTime", CrashHandler.launchTime, "message",
				"java.lang.IllegalStateException: no sensor\n\tat com.syrotra.service.ServiceMain.onCreate\n"),
				StandInServer.await(StandInServer.ERRLOG, 10000));
		assertFalse(log.exists());
	}

	@Test
	public void resultUploadSendsTheExerciseValues() throws Exception {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		// Built as ServiceMain.setResultData builds it.
		ExerciseData data = new ExerciseData(2, 5230.0, 5000.0, 1830, 0, 412.5, 0,
				sdf.parse("20240506183000").getTime(), sdf.parse("20240506190100").getTime(), "Evening run",
				142, 98, 171, // heart rate: average, low, high
				35, 12, 58, // altitude: first, low, high
				10.3, 14.8, 6.2, 8.9, // speed: average, high; level: average, high
				38.4, 45.1, 61.27, 55.33, // VO2: average, high; EPOC: high, last
				37.58, 37.55, 127.01, 126.97, 102.0);
		Uploader.uploadResult(context, data, true, 2);
		assertEquals(fields("id", Base64.encode(MAC), "start", "20240506183000", "end", "20240506190100",
				"exercisetime", "30", "kind", "2", "gps", "1", "hrm", "2", "calorie", "412.5", "distance", "5.2",
				"epocFinish", "55.3", "epocMax", "61.3", "vo2Avg", "38.4", "vo2Max", "45.1", "lvAvg", "6.2", "lvMax", "8.9",
				"spAvg", "10.3", "spMax", "14.8", "hrMin", "98", "hrMax", "171", "hrAvg", "142", "alMax", "58", "alMin", "12"),
				StandInServer.await(StandInServer.RESULT, 10000));
	}

	private static Map<String, String> fields(String... pairs) {
		Map<String, String> map = new HashMap<String, String>();
		for (int i = 0; i < pairs.length; i += 2)
			map.put(pairs[i], pairs[i + 1]);
		return map;
	}
}
