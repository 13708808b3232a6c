/*
 * Column projections for the exerciselist table, a short summary set and a full set; a cursor's
 * column indexes follow each array's order.
 */
package com.syrotra.database;

import android.provider.BaseColumns;

public interface ExerciseColumns {

	String[] summaryColumns = new String[] {
			BaseColumns._ID, "title", "kind", "distance",
			"time", "calories", "description","intervlaTitle","intervalPercentage"
	};

	String[] fullColumns = new String[] {
			BaseColumns._ID, "distance", "distance_goal", "time",
			"time_goal", "calories", "calories_goal", "start_time",
			"end_time", "kind", "description", "age", "height", "weight", "gender"
	};
}
