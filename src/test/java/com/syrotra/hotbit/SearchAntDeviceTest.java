/*
 * Drives the sensor-pairing screen end to end against a running ServiceMain. Each test seeds what
 * is in range and any already paired sensor, then opens the screen. ANT+ sensors come from
 * ServiceMainTest.sensors, Bluetooth LE devices from the adapter shadow, and paired sensors from
 * the "Hotbit" preferences. open() starts the service before show() builds the activity. The main
 * looper is paused, so every click or scan result needs an idle before its effects show. rows(),
 * found() and registered() flatten the two list views into strings, and results are checked both
 * on screen and through the remote interface the activity holds.
 */
package com.syrotra.hotbit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.syrotra.aidl.RemoteService;
import com.syrotra.service.ServiceMain;
import com.syrotra.service.ServiceMainTest;
import com.syrotra.standin.Host;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The sensor screen as the exercise screen opens it, with the service bound as the host does it:
 * ANT+ sensors come from the stand-in's properties file, Bluetooth LE ones from the adapter shadow.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = { "com.syrotra", "com.dsi" })
public class SearchAntDeviceTest {
	private final Application app = RuntimeEnvironment.getApplication();
	// Set by open(); kept so a test can call onDestroy on it and then read what it stored.
	private ServiceMain service;
	// The activity's own deviceService, so assertions see the same interface the screen uses.
	private RemoteService remote;
	// Kept so a test can close the screen fully and then open a fresh one with show() against the
	// same service.
	private ActivityController<SearchAntDevice> screen;

	/** Puts the ANT+ sensors in range, then starts the service and the screen. */
	private SearchAntDevice open(String sensors, boolean ant, boolean ble) throws Exception {
		// The text is properties lines: "sensors=" lists the ids in range, and "<id>.name" and
		// "<id>.bpm" give each one's name and readings.
		ServiceMainTest.sensors(sensors);
		service = Host.startService(app);
		return show(ant, ble);
	}

	private SearchAntDevice show(boolean ant, boolean ble) {
		// setup() runs create, start and resume; the two extras tell the screen which radios to
		// offer.
		screen = Robolectric.buildActivity(SearchAntDevice.class,
				new Intent(app, SearchAntDevice.class).putExtra("antSupport", ant).putExtra("bleSupport", ble)).setup();
		// One second of looper time lets posted work, such as the service connection, run before
		// deviceService is read.
		idle(1);
		remote = screen.get().deviceService;
		return screen.get();
	}

	// Advances the paused main looper's clock and runs every task that falls due; the 30 s search
	// limit is reached this way.
	private void idle(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	private static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// idle() without a duration runs only tasks already due, so the click's immediate effects
		// show but no timer fires.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The texts of the list's rows as shown, "a/b;" for a row with the views a and b. */
	private static String rows(Activity activity, int listId, int... textIds) {
		// Only the list's laid-out children are read, and an empty list yields "".
		ListView list = (ListView) activity.findViewById(listId);
		StringBuilder rows = new StringBuilder();
		for (int i = 0; i < list.getChildCount(); i++) {
			for (int t = 0; t < textIds.length; t++) {
				// Example: a row with name "12345" and status "Connected" gives "12345/Connected",
				// then ";" closes it.
				rows.append(t == 0 ? "" : "/").append(((TextView) list.getChildAt(i).findViewById(textIds[t])).getText());
			}
			rows.append(";");
		}
		return rows.toString();
	}

	private static String found(Activity activity) {
		// Search results use the platform's single-text row, so each row is just a name.
		return rows(activity, R.id.ant_listview, android.R.id.text1);
	}

	private static String registered(Activity activity) {
		return rows(activity, R.id.registered_ant_listview, R.id.registered_device_name, R.id.registered_device_status);
	}

	/** Taps the delete button of the registered sensor's row. */
	private void delete(Activity activity) {
		((ListView) activity.findViewById(R.id.registered_ant_listview)).getChildAt(0)
				.findViewById(R.id.registered_device_delete).performClick();
		// Acts on the first row only, since these tests register at most one sensor; the idle lets
		// the service's answer reach the list.
		idle(1);
	}

	/** On a phone with Bluetooth LE and no sensor paired, the ANT+ search is offered beside it. */
	@Test
	public void antSearchListsSensorsAndPairsTheTappedOne() throws Exception {
		// Two ANT+ sensors are in range, but only 54321 has readings, so the later heart rate can
		// only come from the tapped one.
		SearchAntDevice activity = open("sensors=12345 54321\n12345.name=HRM A\n54321.name=HRM B\n"
				+ "54321.bpm=100 100 100\n", false, true);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.search_ant_start).getVisibility());
		// Starting the search swaps the start button for the progress indicator.
		click(activity, R.id.search_ant_start);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.ant_progress).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.search_ant_start).getVisibility());
		idle(2);
		assertEquals("HRM A;HRM B;", found(activity));

		ListView list = (ListView) activity.findViewById(R.id.ant_listview);
		// Position 1 is "HRM B", sensor 54321.
		shadowOf(list).performItemClick(1);
		idle(0);
		// The tap closes the screen at once with RESULT_OK, and pairing completes in the service
		// afterwards, hence the further idle.
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		idle(2);
		assertEquals(100, remote.getExerciseHeartRate());
		assertEquals("54321", remote.getRegisterHRDevice());
		service.onDestroy();
		// The paired sensor's number is read from the "Hotbit" preferences after the service is
		// gone, so the pairing outlives it.
		assertEquals(54321, app.getSharedPreferences("Hotbit", 0).getInt("antAddress", 0));
	}

	@Test
	public void bleSearchPairsTheTappedDeviceByAddress() throws Exception {
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
		BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
		shadowOf(adapter).setEnabled(false);
		SearchAntDevice activity = open("", false, true);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.search_bt_start).getVisibility());
		click(activity, R.id.search_bt_start);
		// With the adapter off, the first tap only starts the system enable-Bluetooth request.
		assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(activity).getNextStartedActivity().getAction());

		shadowOf(adapter).setEnabled(true);
		// The second tap, with the adapter on, starts the LE scan whose callback is fed below.
		click(activity, R.id.search_bt_start);
		BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:44:55");
		shadowOf(device).setName("HRM BLE");
		// Feeds the screen's registered scan callback one result: the named device at RSSI -60
		// with an empty advertisement record.
		shadowOf(adapter).getSingleLeScanCallback().onLeScan(device, -60, new byte[0]);
		idle(1);
		assertEquals("HRM BLE;", found(activity));

		shadowOf((ListView) activity.findViewById(R.id.ant_listview)).performItemClick(0);
		// The address reaches the service as soon as the row is tapped, before any GATT link
		// exists.
		assertEquals("00:11:22:33:44:55", remote.getBTAddress());
		// Only once the GATT link reports connected does the screen close. A BLE device is
		// registered under its name, while an ANT+ sensor is registered under its number.
		shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
		idle(0);
		assertTrue(activity.isFinishing());
		assertTrue(remote.isConnectedDevice());
		assertEquals("HRM BLE", remote.getRegisterHRDevice());
	}

	/**
	 * Delete on a connected sensor drops the link and the row; on one that is not connected it
	 * forgets the sensor.
	 */
	@Test
	public void registeredSensorIsDisconnectedThenForgotten() throws Exception {
		// A stored antAddress makes 12345 the registered sensor before the service starts.
		app.getSharedPreferences("Hotbit", 0).edit().putInt("antAddress", 12345).commit();
		SearchAntDevice activity = open("sensors=12345\n12345.bpm=80 80 80 80\n", true, false);
		idle(2);
		// Within two seconds the registered sensor is connected without any tap, so its row shows
		// the connected status and its readings arrive.
		assertEquals("12345/" + app.getString(R.string.connected) + ";", registered(activity));
		assertEquals(80, remote.getExerciseHeartRate());

		// The first delete, on a connected sensor, removes the row, drops the link and zeroes the
		// heart rate, but the reopened screen still lists the sensor.
		delete(activity);
		assertEquals("", registered(activity));
		assertFalse(remote.isConnectedDevice());
		assertEquals(0, remote.getExerciseHeartRate());
		screen.pause().stop().destroy();

		activity = show(true, false);
		assertEquals("12345/" + app.getString(R.string.disconnected) + ";", registered(activity));
		// The second delete, on the now disconnected sensor, clears the registration.
		delete(activity);
		assertNull(remote.getRegisterHRDevice());
	}

	@Test
	public void tappedRegisteredSensorIsReconnected() throws Exception {
		app.getSharedPreferences("Hotbit", 0).edit().putInt("antAddress", 12345).commit();
		// Nothing is in range at start, so the stored sensor is listed as disconnected.
		SearchAntDevice activity = open("", true, false);
		assertEquals("12345/" + app.getString(R.string.disconnected) + ";", registered(activity));
		// The sensor comes into range only after the screen is up, and tapping the registered row
		// then connects it.
		ServiceMainTest.sensors("sensors=12345\n12345.bpm=75 75\n");
		shadowOf((ListView) activity.findViewById(R.id.registered_ant_listview)).performItemClick(0);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.ant_progress).getVisibility());
		idle(3);
		assertTrue(activity.isFinishing());
		assertEquals(75, remote.getExerciseHeartRate());
	}

	/** A search that sees the registered sensor offers it; a tap connects it and ends that search. */
	@Test
	public void registeredSensorSeenBySearchIsConnectedOnItsTap() throws Exception {
		app.getSharedPreferences("Hotbit", 0).edit().putInt("antAddress", 12345).commit();
		SearchAntDevice activity = open("", true, false);
		ServiceMainTest.sensors("sensors=12345\n12345.bpm=75 75\n");
		// A search started while the sensor is in range marks its registered row as possibly
		// connectable.
		click(activity, R.id.search_ant_start);
		idle(1);
		assertEquals("12345/" + app.getString(R.string.possible_connect) + ";", registered(activity));
		shadowOf((ListView) activity.findViewById(R.id.registered_ant_listview)).performItemClick(0);
		idle(1);
		assertTrue(activity.isFinishing());
		// The tap both connects the sensor and stops the running ANT+ search.
		assertTrue(remote.isConnectedDevice());
		assertFalse(remote.isAntSeaching());
	}

	/** The registered sensor seen by a Bluetooth LE search, on the scan's own thread, is offered. */
	@Test
	public void registeredSensorSeenOffTheMainThreadIsOffered() throws Exception {
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
		// The stored address and name make this BLE device the registered one; the row shows the
		// stored name because the device below has none set.
		app.getSharedPreferences("Hotbit", 0).edit().putString("btAddress", "00:11:22:33:44:55").putString("btName", "HRM BLE").commit();
		BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
		shadowOf(adapter).setEnabled(false);
		SearchAntDevice activity = open("", false, true);
		shadowOf(adapter).setEnabled(true);
		click(activity, R.id.search_bt_start);
		BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:44:55");
		Throwable[] thrown = new Throwable[1];
		// Delivers the scan result from a separate thread, and any exception raised there is
		// captured instead of lost.
		Thread scan = new Thread(() -> shadowOf(adapter).getSingleLeScanCallback().onLeScan(device, -60, new byte[0]));
		scan.setUncaughtExceptionHandler((thread, e) -> thrown[0] = e);
		scan.start();
		// join() waits for the callback to return, and the idle then runs whatever it posted to
		// the main looper.
		scan.join();
		idle(1);
		assertNull(thrown[0]);
		assertEquals("HRM BLE/" + app.getString(R.string.possible_connect) + ";", registered(activity));
	}

	/** Closed before the service has connected. */
	@Test
	public void screenClosedBeforeTheServiceConnects() throws Exception {
		ServiceMainTest.sensors("");
		service = Host.startService(app);
		// With no extras and no idle between create and destroy, the screen is torn down before
		// the service connection can arrive; the test passes if neither step throws.
		Robolectric.buildActivity(SearchAntDevice.class, new Intent(app, SearchAntDevice.class)).create().destroy();
	}

	/** A Bluetooth LE search from its start button gives up after 30 s too. */
	@Test
	public void bleSearchGivesUpAfterThirtySeconds() throws Exception {
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
		shadowOf(((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()).setEnabled(true);
		SearchAntDevice activity = open("", false, true);
		click(activity, R.id.search_bt_start);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.ant_progress).getVisibility());
		// Exactly 30 s of looper time reaches the search limit.
		idle(30);
		// The timeout shows the not-found toast and restores the start button in place of the
		// progress indicator.
		assertEquals(app.getString(R.string.ant_not_find), ShadowToast.getTextOfLatestToast());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.ant_progress).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.search_bt_start).getVisibility());
	}

	/** Without Bluetooth LE or a paired sensor: the ANT+ search alone, back after a search. */
	@Test
	public void searchGivesUpAfterThirtySeconds() throws Exception {
		// Neither radio flag is set, so the Bluetooth button is hidden and the ANT+-only button is
		// used.
		SearchAntDevice activity = open("", false, false);
		assertEquals(View.GONE, activity.findViewById(R.id.search_bt_start).getVisibility());
		click(activity, R.id.search_ant_only);
		// At 29 s no toast has appeared; the next second crosses the 30 s limit.
		idle(29);
		assertNull(ShadowToast.getTextOfLatestToast());
		idle(1);
		assertEquals(app.getString(R.string.ant_not_find), ShadowToast.getTextOfLatestToast());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.ant_progress).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.search_ant_only).getVisibility());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.search_stop).getVisibility());
	}
}
