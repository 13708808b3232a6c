/*
 * Checks the lap-list page of the result screen. show() inflates result_page_4 and stores the
 * exercise length in seconds in ExerciseData's heartRate field. It then hands the data, the laps
 * and the heart-rate and GPS flags to setData. The tests read the rows the list adapter builds, or
 * the notice that replaces the list when there is nothing to show.
 */
package com.syrotra.resultview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.syrotra.aidl.ExerciseData;
import com.syrotra.aidl.LapTime_Data;
import com.syrotra.hotbit.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResultExerciseDiagramTest {
	private final Activity activity = Robolectric.setupActivity(Activity.class);

	private ResultExerciseDiagram show(int seconds, boolean heart, boolean gps, List laps) {
		ResultExerciseDiagram page = (ResultExerciseDiagram) activity.getLayoutInflater().inflate(R.layout.result_page_4, null);
		ExerciseData data = new ExerciseData("");
		// The page reads this field as seconds: 299 and 300 fall on either side of its five-minute
		// rule.
		data.heartRate = seconds;
		page.setData(activity, data, laps, heart, gps);
		return page;
	}

	/**
	 * The values go in as the assertions show the page reads them. The second argument appears in
	 * the distance column (12345 shows as "12.3"), and the fourth appears in the speed column.
	 */
	private static LapTime_Data lap(int number, double meters, int heartRate, double speed) {
		LapTime_Data lap = new LapTime_Data(number);
		lap.setLapTime(meters);
		lap.setLapHeartRate(heartRate);
		lap.setLapDistance(speed);
		return lap;
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@Test
	public void lapRowsSpanFromThePreviousLapAndShowRoundedValues() {
		List laps = new ArrayList();
		laps.add(lap(1, 1000, 140, 10));
		laps.add(lap(2, 12345, 150, 10.25));
		ListView list = (ListView) show(1800, true, false, laps).findViewById(R.id.result_listview);

		View first = list.getAdapter().getView(0, null, list), second = list.getAdapter().getView(1, null, list);
		// Each row spans from the previous lap's number to its own, so the first starts at 0.
		assertEquals("0 ~ 1", text(first, R.id.lap_time));
		assertEquals("1 ~ 2", text(second, R.id.lap_time));
		// 12345 becomes 12.345 and shows as "12.3"; 10.25 rounds up to "10.3"; the heart rate
		// keeps one decimal, "150.0".
		assertEquals("12.3", text(second, R.id.distance));
		assertEquals("150.0", text(second, R.id.heart_rate));
		assertEquals("10.3", text(second, R.id.speed));
	}

	@Test
	public void withoutSensorDataOrFiveMinutesTheLapListGivesWayToANotice() {
		// With neither heart-rate nor GPS data, the GPS/ANT notice replaces the list and hides its
		// title.
		ResultExerciseDiagram page = show(1800, false, false, new ArrayList());
		assertEquals(activity.getString(R.string.not_enough_gps_ant), text(page, R.id.no_content_textview));
		assertEquals(View.GONE, page.findViewById(R.id.result_title).getVisibility());

		// With GPS data but only 299 s, one short of five minutes, the not-enough-laps notice
		// shows.
		page = show(299, false, true, new ArrayList());
		assertEquals(activity.getString(R.string.not_enough_lap_data), text(page, R.id.no_content_textview));
		assertEquals(View.VISIBLE, page.findViewById(R.id.no_content).getVisibility());

		// At exactly 300 s the list title shows, even with no laps.
		page = show(300, false, true, new ArrayList());
		assertEquals(View.VISIBLE, page.findViewById(R.id.result_title).getVisibility());
	}
}
