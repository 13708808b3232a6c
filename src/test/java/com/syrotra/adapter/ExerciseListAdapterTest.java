/*
 * Tests ExerciseListAdapter against the HotbitDBAdapter singleton. Each test inserts exercises
 * through add, builds the adapter on the time-ordered list cursor and inflates rows with getView
 * to read their text. It then switches delete mode, toggles checks by position and reads back what
 * deleteExerciseList left in the database. The row counts asserted assume the list holds only the
 * rows the test inserted.
 */
package com.syrotra.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.syrotra.aidl.ExerciseData;
import com.syrotra.hotbit.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExerciseListAdapterTest {
	private final Context app = RuntimeEnvironment.getApplication();
	/**
	 * Field initialisers run once per test, because JUnit builds a new instance of the class for
	 * every test method.
	 */
	private final HotbitDBAdapter db = HotbitDBAdapter.getInstance(app);

	@After
	public void closeDatabase() {
		// Closing after every test releases the handle that the adapter's cursor and
		// getSelectedCursor read through.
		db.close();
	}

	/** Newest first: each call starts later than the one before. */
	private long add(int kind, String title, double meters, int seconds, double kcal) {
		// The distance, duration and calorie arguments are carried in latitude, heartRate and
		// altitude. The row assertions below read them back as distance, time and calories.
		ExerciseData data = new ExerciseData(title);
		data.kind = kind;
		data.latitude = meters;
		data.heartRate = seconds;
		data.altitude = kcal;
		// nanoTime only moves forward within the process, so the ordering holds even for two calls
		// in the same millisecond.
		data.startTime = System.nanoTime();
		// Interval rows show this text as their title and the popup item as their percentage,
		// which is "Tabata" and "80" in the second test.
		data.setPopupText("Tabata");
		data.setPopupItem(80);
		// The returned row id lets the deletion test name the one row that must survive.
		return db.insertExerciseDB(data);
	}

	private static String text(View row, int id) {
		// The cast holds only for ids that name a TextView in the row layout.
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void rowShowsTitleDurationDistanceAndCalories() {
		// Worked values: 12345 m shows as "12.3" km, 1800 s as "00:30:00", and 123.46 kcal as
		// "123.5", each rounded to one decimal.
		add(2, "Morning run", 12345, 1800, 123.46);
		ExerciseListAdapter adapter = new ExerciseListAdapter(app, db.getExerciseDBListforListOderTime(), false);
		View row = adapter.getView(0, null, new FrameLayout(app));
		assertEquals("Morning run", text(row, R.id.exercise_date));
		assertEquals("00:30:00", text(row, R.id.exercise_time));
		assertEquals("12.3", text(row, R.id.exercise_distance_percentage));
		assertEquals("km", text(row, R.id.km_percent));
		assertEquals("123.5", text(row, R.id.exercise_calorie));
		// Outside delete mode the row's checkbox is GONE rather than INVISIBLE.
		assertEquals(View.GONE, row.findViewById(R.id.delete_check).getVisibility());
	}

	@Test
	public void deleteModeDropsDecimalsOnlyPastTheLimitsAndIntervalsShowTheirPercentage() {
		// The distances 12.345 km and 9.999 km sit on either side of the point where the decimal
		// is dropped. The calories 123.46 and 100 do the same.
		add(2, "long", 12345, 60, 123.46);
		add(2, "short", 9999, 60, 100);
		add(5, "interval", 0, 60, 0);
		ExerciseListAdapter adapter = new ExerciseListAdapter(app, db.getExerciseDBListforListOderTime(), false);
		adapter.setDeletemode();
		FrameLayout parent = new FrameLayout(app);

		// Position 0 is the interval, the last row added, because the list is newest first.
		View interval = adapter.getView(0, null, parent);
		assertEquals("Tabata", text(interval, R.id.interval_title));
		assertEquals("80", text(interval, R.id.exercise_distance_percentage));
		assertEquals("%", text(interval, R.id.km_percent));
		View shorter = adapter.getView(1, null, parent);
		// Rounding 9.999 to one decimal gives "10.0", and that value keeps its decimal, while
		// 12.345 below becomes "12".
		assertEquals("10.0", text(shorter, R.id.exercise_distance_percentage));
		assertEquals("100.0", text(shorter, R.id.exercise_calorie));
		View longer = adapter.getView(2, null, parent);
		assertEquals("12", text(longer, R.id.exercise_distance_percentage));
		assertEquals("123", text(longer, R.id.exercise_calorie));
		assertEquals(View.VISIBLE, longer.findViewById(R.id.delete_check).getVisibility());
	}

	@Test
	public void deletingRemovesTheCheckedRowsOnly() {
		add(1, "a", 1000, 60, 10);
		// The id of "b" is kept because it is the only row the test leaves unchecked.
		long middle = add(1, "b", 1000, 60, 10);
		add(1, "c", 1000, 60, 10);
		ExerciseListAdapter adapter = new ExerciseListAdapter(app, db.getExerciseDBListforListOderTime(), false);
		adapter.setDeletemode();
		View row = adapter.getView(0, null, new FrameLayout(app));

		// setChecked toggles the check and returns its new state, so a second call on the same
		// position returns false.
		assertTrue(adapter.setChecked(row, 0));
		assertFalse("unchecked again", adapter.setChecked(row, 0));
		adapter.setChecked(row, 0);
		// The same row view is passed for position 2, so checks are recorded against the position
		// argument. With the newest first, position 0 is "c" and position 2 is "a".
		adapter.setChecked(row, 2);
		adapter.deleteExerciseList(db);
		Cursor left = db.getSelectedCursor();
		assertEquals(1, left.getCount());
		left.moveToFirst();
		// Column 0 of the cursor is read as the row id.
		assertEquals(middle, left.getLong(0));
	}

	@Test
	public void selectAllCountsEveryRowAndLeavingDeleteModeClearsTheChecks() {
		add(1, "a", 1000, 60, 10);
		add(1, "b", 1000, 60, 10);
		ExerciseListAdapter adapter = new ExerciseListAdapter(app, db.getExerciseDBListforListOderTime(), false);
		adapter.setDeletemode();
		FrameLayout parent = new FrameLayout(app);
		View row = adapter.getView(0, null, parent);

		adapter.setChecked(row, 0);
		// Leaving and re-entering delete mode must drop the earlier check.
		adapter.removeDeletemode();
		adapter.setDeletemode();
		// Passing the old row as convertView rebinds it, so the checkbox reflects the adapter's
		// state rather than the earlier click.
		adapter.getView(0, row, parent);
		assertFalse("no check left from the last delete mode", ((CheckBox) row.findViewById(R.id.delete_check)).isChecked());
		adapter.setChecked(row, 0);
		assertEquals(1, adapter.checkdCount());

		// Selecting all counts both rows, including ones never passed to setChecked.
		adapter.setAllChecked(true);
		assertEquals(2, adapter.checkdCount());
		adapter.deleteExerciseList(db);
		assertEquals(0, db.getSelectedCursor().getCount());

		// the cursor released on teardown
		adapter.changeCursor(null);
		// With no cursor the adapter reports zero rows.
		assertEquals(0, adapter.getCount());
	}
}
