/*
 * Opens HotbitDatabase's writable database directly and inserts one exerciselist row. It reads
 * back the title, the distance and the intervalPercentage column, which the insert never sets. It
 * then queries four more tables, so a table the helper failed to create would make the test throw.
 */
package com.syrotra.database;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HotbitDatabaseTest {

	@Test
	public void createsTablesAndKeepsAnExerciseRow() {
		// SQLiteOpenHelper creates the tables on the first getWritableDatabase call.
		SQLiteDatabase db = new HotbitDatabase(RuntimeEnvironment.getApplication()).getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("kind", 2);
		values.put("title", "Morning run");
		values.put("distance", 5200);
		values.put("distance_goal", 5000);
		values.put("time", 1800);
		values.put("time_goal", 0);
		values.put("calories", 410);
		values.put("calories_goal", 0);
		values.put("start_time", 1.7e12);
		// The end time is the start plus 1800000 ms, which matches the 1800 s stored as time.
		values.put("end_time", 1.7e12 + 1800000);
		values.put("description", "");
		values.put("age", 30);
		values.put("height", 180);
		values.put("weight", 75);
		values.put("gender", 1);
		long id = db.insert("exerciselist", null, values);

		Cursor c = db.rawQuery("select title, distance, intervalPercentage from exerciselist where _id = ?",
				new String[] { String.valueOf(id) });
		c.moveToFirst();
		assertEquals("Morning run", c.getString(0));
		assertEquals(5200, c.getInt(1));
		// getInt yields 0 here whether the column has a default of 0 or is null.
		assertEquals(0, c.getInt(2));
		c.close();
		for (String table : new String[] { "gpsData", "heartRateData", "interval_list", "intervalitem" }) {
			// A query on a missing table throws. The cursor is closed at once because only the
			// table's existence is checked.
			db.query(table, null, null, null, null, null, null).close();
		}
		db.close();
	}
}
