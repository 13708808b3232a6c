package com.syrotra.service;

import static org.junit.Assert.assertEquals;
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
import android.os.IBinder;
import android.os.Looper;
import android.speech.tts.TextToSpeech;

import com.dsi.ant.plugins.antplus.pcc.AntSensor;
import com.syrotra.aidl.EmptyRemoteServiceCallback;
import com.syrotra.aidl.ExerciseData;
import com.syrotra.aidl.HotbitServiceStub;
import com.syrotra.aidl.RemoteService;
import com.syrotra.hotbit.CustomDialog;
import com.syrotra.hotbit.R;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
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
	private Application app;
	private ServiceMain service;
	private RemoteService remote;
	private final List<String> events = new ArrayList<String>();

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		File sensors = File.createTempFile("ant-sensors", ".properties");
		FileWriter writer = new FileWriter(sensors);
		writer.write("sensors=12345\n12345.bpm=90 100 110 120\n");
		writer.close();
		System.setProperty(AntSensor.INPUT_PROPERTY, sensors.getPath());
		shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION",
				"android.permission.ACCESS_COARSE_LOCATION");
	}

	private void bind() throws Exception {
		Intent intent = new Intent("com.syrotra.hotbit.startservice");
		service = Robolectric.buildService(ServiceMain.class, intent).create().get();
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
				new ComponentName(app, ServiceMain.class), service.onBind(intent));
		app.bindService(intent, new ServiceConnection() {
			public void onServiceConnected(ComponentName name, IBinder binder) {
				remote = HotbitServiceStub.asInterface(binder);
			}

			public void onServiceDisconnected(ComponentName name) {
			}
		}, Context.BIND_AUTO_CREATE);
		idle(0);
		remote.registerCallback(new EmptyRemoteServiceCallback() {
			public void onVisible(boolean visible) {
				events.add("visible " + visible);
			}

			public void onSelect(int arg) {
				events.add("select " + arg);
			}

			public void onSample(int index, double time, double distance, int calorie, double speed,
					double heartRate, double maxSpeed, double maxHeartRate) {
				events.add("sample " + index + " " + (int) time + " " + (int) heartRate + " " + (int) maxHeartRate);
			}
		});
	}

	private void idle(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	/** Waits for the service's timer to count the given exercise second, then lets a second pass. */
	private void second(int total) throws Exception {
		for (int i = 0; service.mTotalSecond < total && i < 300; i++) {
			Thread.sleep(10);
		}
		assertEquals(total, service.mTotalSecond);
		idle(1);
	}

	private void stop() throws Exception {
		remote.stopExercise();
		for (int i = 0; !events.toString().contains("sample") && i < 300; i++) {
			Thread.sleep(10);
			idle(0);
		}
	}

	private String lastNotification() {
		Notification[] all = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications().toArray(new Notification[0]);
		return all.length == 0 ? null : all[all.length - 1].extras.getString(Notification.EXTRA_TEXT);
	}

	private Location fix(double lat, double lng) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(lat);
		location.setLongitude(lng);
		location.setAltitude(30);
		location.setSpeed(2.5f);
		location.setTime(System.currentTimeMillis());
		return location;
	}

	@Test
	public void sessionStoresWhatTheSensorsGave() throws Exception {
		app.getSharedPreferences("Hotbit", 0).edit().putInt("antAddress", 12345).commit();
		bind();
		remote.startExercise();
		LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		for (int s = 1; s <= 3; s++) {
			shadowOf(locations).simulateLocation(fix(37.5 + s * 0.001, 127.0));
			second(s);
		}
		assertEquals(110, remote.getExerciseHeartRate());
		assertTrue(remote.pauseExercise());
		assertEquals(2, remote.getCurrentStatus());
		stop();

		long idx = remote.getExcerciseListIndex();
		Cursor row = service.db.getExerciseDBListforSelectedItem(idx);
		row.moveToFirst();
		assertEquals(3, row.getInt(row.getColumnIndex("time")));
		assertEquals(172, row.getInt(row.getColumnIndex("height")));
		assertEquals(68, row.getInt(row.getColumnIndex("weight")));
		assertEquals(222, row.getDouble(row.getColumnIndex("distance")), 1);
		List<Integer> rates = new ArrayList<Integer>();
		Cursor heart = service.db.getHeartRate_DBList(idx);
		while (heart.moveToNext()) {
			rates.add(heart.getInt(heart.getColumnIndex("heartrate")));
		}
		assertEquals("[90, 100, 110]", rates.toString());
		Cursor gps = service.db.getGPS_DBList(idx);
		assertEquals(3, gps.getCount());
		gps.moveToLast();
		assertEquals(37.503, gps.getDouble(gps.getColumnIndex("latitude")), 1e-9);
		assertEquals(9.0, gps.getDouble(gps.getColumnIndex("speed")), 1e-9);
		assertEquals(2, gps.getInt(gps.getColumnIndex("state")));

		ExerciseData result = remote.getExerciseData();
		assertEquals(3, result.getHeartRate());
		assertEquals(90, result.getCoachingItemTwo());
		assertEquals(110, result.getCoachingItemThree());
		assertEquals(100, result.getCoachingItemOne());
		assertTrue(events.contains("sample " + idx + " 3 100 110"));
	}

	@Test
	public void reachedTimeGoalIsNotified() throws Exception {
		bind();
		remote.setExerciseMark(false, 0, false, 0, true, 2);
		remote.startExercise();
		second(1);
		assertEquals(null, lastNotification());
		second(2);
		assertEquals(app.getString(R.string.noti_time_alarm) + "00:00:02", lastNotification());
	}

	@Test
	public void silentSensorIsReportedAfterTenSeconds() throws Exception {
		app.getSharedPreferences("Hotbit", 0).edit().putInt("antAddress", 12345).commit();
		bind();
		remote.startExercise();
		for (int s = 1; s <= 4; s++) {
			second(s);
		}
		assertEquals(120, remote.getExerciseHeartRate());
		idle(9);
		second(5);
		assertEquals(120, remote.getExerciseHeartRate());
		second(6);
		assertEquals(0, remote.getExerciseHeartRate());
		assertEquals(app.getString(R.string.notifications_disconnect_heartrate), lastNotification());
		assertTrue(events.contains("visible false"));
	}

	@Test
	public void bleHeartRatePacketBecomesBpm() throws Exception {
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
		BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
		shadowOf(adapter).setEnabled(true);
		app.getSharedPreferences("Hotbit", 0).edit().putString("btAddress", "00:11:22:33:44:55").commit();
		bind();
		BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:44:55");
		shadowOf(adapter).getSingleLeScanCallback().onLeScan(device, -60, new byte[0]);
		assertTrue(remote.getBTAddress().equals("00:11:22:33:44:55"));

		BluetoothGattCharacteristic measurement = new BluetoothGattCharacteristic(
				UUID.fromString("00002a37-0000-1000-8000-00805f9b34fb"), BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
		measurement.setValue(new byte[] { 0x00, 72, 0x10, 0x03 });
		shadowOf(service.mBluetoothGatt).getGattCallback().onCharacteristicChanged(service.mBluetoothGatt, measurement);
		assertEquals(72, remote.getExerciseHeartRate());
	}

	@Test
	public void lowBatteryWarnsThenStopsTheExercise() throws Exception {
		bind();
		remote.startExercise();
		second(1);
		app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, 20).putExtra(BatteryManager.EXTRA_SCALE, 100));
		idle(0);
		Intent dialog = shadowOf(app).getNextStartedActivity();
		assertEquals(CustomDialog.class.getName(), dialog.getComponent().getClassName());
		assertEquals(6, dialog.getIntExtra("dialogSort", 0));
		assertEquals(1, remote.getCurrentStatus());

		app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, 10).putExtra(BatteryManager.EXTRA_SCALE, 100));
		stop();
		assertTrue(events.contains("select 32"));
		idle(5);
		assertTrue(shadowOf(service).isStoppedBySelf());
		boolean exit = false;
		for (Intent sent : shadowOf(app).getBroadcastIntents()) {
			exit |= "com.syrotra.hotbit.exit".equals(sent.getAction());
		}
		assertTrue(exit);
	}

	@Test
	public void coachingCourseIsSpoken() throws Exception {
		bind();
		remote.updateCoachingItem(0, 1, 0);
		remote.setExerciseKind(6);
		remote.startExercise();
		for (int s = 1; s <= 3; s++) {
			second(s);
		}
		TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
		assertEquals(app.getString(R.string.coach_warming_up) + " "
				+ app.getString(R.string.coach_warming_up_intermediate_detail)
				+ app.getString(R.string.coach_speak_program_start), shadowOf(tts).getLastSpokenText());
	}
}
