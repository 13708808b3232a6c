/*
 * Projection for the gpsData table; its order, not the table's column order, sets the cursor
 * indexes.
 */
package com.syrotra.database;

import android.provider.BaseColumns;

public interface GpsColumns {

	String[] gpsColumns = new String[] {
			BaseColumns._ID, "exercise_num", "latitude", "longitude", "Altitude","state","exercise_time","color","speed"
	};

}
