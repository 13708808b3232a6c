/*
 * Checks AppUtils' small helpers under Robolectric: route and zone colours, duration formatting,
 * numeric input filters, one-decimal rounding, calorie tick lists, zone-value tables and whether
 * the last record counts as saved. Only the last test uses the database, through the
 * HotbitDBAdapter instance that closeDatabase closes after every test.
 */
package com.syrotra.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;
import android.widget.EditText;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;
import com.syrotra.adapter.HotbitDBAdapter;
import com.syrotra.aidl.ExerciseData;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

	@After
	public void closeDatabase() {
		// getInstance returns the adapter every caller shares; closing it after each test keeps an
		// open database from carrying into the next one.
		HotbitDBAdapter.getInstance(RuntimeEnvironment.getApplication()).close();
	}

	@Test
	public void routeSegmentIsColouredByItsHeartRateZone() {
		LatLng from = new LatLng(37.5, 127.0), to = new LatLng(37.501, 127.002);
		PolylineOptions segment = AppUtils.createPolyline(from, to, 2);
		assertEquals(Arrays.asList(from, to), segment.getPoints());
		// Zone 2 is orange, the same colour getZoneColor(2) gives.
		assertEquals(Color.rgb(255, 128, 0), segment.getColor());
	}

	@Test
	public void zonesRunGreenYellowOrangeRedAndUnknownZonesAreGreen() {
		int[] expected = { Color.rgb(0, 255, 0), Color.rgb(255, 255, 0), Color.rgb(255, 128, 0), Color.rgb(255, 0, 0) };
		for (int zone = 0; zone < 4; zone++)
			assertEquals("zone " + zone, expected[zone], AppUtils.getZoneColor(zone));
		// Zones outside 0–3, such as −1 and 4, fall back to green.
		assertEquals(Color.rgb(0, 255, 0), AppUtils.getZoneColor(-1));
		assertEquals(Color.rgb(0, 255, 0), AppUtils.getZoneColor(4));
	}

	@Test
	public void durationsAreShownPaddedAndHoursAreNotCapped() {
		// 3725 s is 1 h 2 min 5 s, and 360059 s is 100 h 0 min 59 s, so hours are never capped.
		assertEquals("01:02:05", AppUtils.formatHms(3725));
		assertEquals("00:00:00", AppUtils.formatHms(0));
		assertEquals("100:00:59", AppUtils.formatHms(360059));
		// Hours are dropped: 3725 mod 3600 = 125 s, which is 02 : 05; hhmmToSeconds gives 1 h 30
		// min as 5400 s.
		assertEquals("02 : 05", AppUtils.formatMs(3725));
		assertEquals(5400, AppUtils.hhmmToSeconds("1", "30"));
	}

	@Test
	public void aLongRunOfDigitsPastedIntoANumberFieldIsRefused() {
		EditText calorie = new EditText(RuntimeEnvironment.getApplication());
		calorie.setFilters(AppUtils.createFilters(1));
		calorie.append("300");
		// The 11-digit paste is refused in full, not cut short.
		calorie.append("12345678901");
		assertEquals("300", calorie.getText().toString());
		EditText hours = new EditText(RuntimeEnvironment.getApplication());
		hours.setFilters(AppUtils.createFilters(3));
		// With filter kind 3, the same paste is refused even into an empty field.
		hours.append("12345678901");
		assertEquals("", hours.getText().toString());
	}

	@Test
	public void distancesAndSpeedsRoundHalfUpToOneDecimal() {
		// 1250 m is 1.25 km, which rounds half up to 1.3; 1249 m gives 1.2.
		assertEquals(1.3, AppUtils.metersToKm(1250), 0);
		assertEquals(1.2, AppUtils.metersToKm(1249), 0);
		// 1000 m in 300 s is 3.33 m/s, which is 12 km/h.
		assertEquals(12.0, AppUtils.toKmPerHour(1000, 300), 0);
	}

	@Test
	public void calorieTicksStepByTheRangeTheTotalFallsIn() {
		// The step grows with the total: 1 up to 10, 5 at 11, 10 at 45 and 30 at 180. The total is
		// added at the end unless it is already the last tick, as 180 is.
		assertEquals(Arrays.asList(0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10), AppUtils.buildTickList(new ArrayList(), 10));
		assertEquals(Arrays.asList(0, 5, 10, 11), AppUtils.buildTickList(new ArrayList(), 11));
		assertEquals(Arrays.asList(0, 10, 20, 30, 40, 45), AppUtils.buildTickList(new ArrayList(), 45));
		assertEquals(Arrays.asList(0, 30, 60, 90, 120, 150, 180), AppUtils.buildTickList(new ArrayList(), 180));
		// At 720 the step is 60: 0 to 720 in 13 ticks.
		ArrayList ticks = AppUtils.buildTickList(new ArrayList(), 720);
		assertEquals(13, ticks.size());
		assertEquals(720, ticks.get(12));
		// Out of range: the given list comes back as it was.
		ArrayList original = new ArrayList(Arrays.asList(7));
		// 721 and 0 fall outside the handled range, so the same list instance comes back
		// unchanged.
		assertSame(original, AppUtils.buildTickList(original, 721));
		assertSame(original, AppUtils.buildTickList(original, 0));
	}

	@Test
	public void zoneValueBucketsSessionLengthAndPicksTheKindsTable() {
		// Bucket bounds in minutes: up to 25 is 0, 26–30 is 1, 31–36 is 2, 37–42 is 3, 43–50 is 4,
		// and 51 is 5.
		int[] lengths = { 25, 26, 30, 31, 36, 37, 42, 43, 50, 51 };
		int[] buckets = { 0, 1, 1, 2, 2, 3, 3, 4, 4, 5 };
		for (int i = 0; i < lengths.length; i++)
			assertEquals(lengths[i] + " min", HeartRateConstants.walkRates[buckets[i]], AppUtils.lookupZoneValue(lengths[i], 1));
		// The kind picks the table: 3 is mountaineering, 4 is bicycle, 2 is run, and 7 also reads
		// the run table.
		assertEquals(HeartRateConstants.mountaineeringRates[2], AppUtils.lookupZoneValue(33, 3));
		assertEquals(HeartRateConstants.bicycleRates[2], AppUtils.lookupZoneValue(33, 4));
		assertEquals(HeartRateConstants.runRates[2], AppUtils.lookupZoneValue(33, 2));
		assertEquals(HeartRateConstants.runRates[2], AppUtils.lookupZoneValue(33, 7));
	}

	@Test
	public void lastRecordCountsAsSavedOnlyWhenItIsTheStoredIndexOfAnOrdinaryKind() {
		Context app = RuntimeEnvironment.getApplication();
		// An empty database never counts as saved.
		assertFalse("no records", AppUtils.isLastRecordSaved(app));

		HotbitDBAdapter db = HotbitDBAdapter.getInstance(app);
		ExerciseData first = new ExerciseData("Park"), last = new ExerciseData("River");
		db.insertExerciseDB(first);
		long lastId = db.insertExerciseDB(last);
		// lastIndex names the newer of the two rows, and kind 4 is ordinary.
		app.getSharedPreferences("Hotbit", Context.MODE_PRIVATE).edit().putLong("lastIndex", lastId).putInt("exerciseKind", 4).commit();
		assertTrue(AppUtils.isLastRecordSaved(app));

		app.getSharedPreferences("Hotbit", Context.MODE_PRIVATE).edit().putInt("exerciseKind", 5).commit();
		// The same row with kind 5 does not count.
		assertFalse("interval kind", AppUtils.isLastRecordSaved(app));

		// An ordinary kind does not help when lastIndex names the older row.
		app.getSharedPreferences("Hotbit", Context.MODE_PRIVATE).edit().putLong("lastIndex", lastId - 1).putInt("exerciseKind", 1).commit();
		assertFalse("an older record", AppUtils.isLastRecordSaved(app));
	}
}
