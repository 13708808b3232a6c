/*
 * Projection for heart-rate rows; it leaves out the table's _ID column.
 */
package com.syrotra.database;

public interface HeartRateColumns {

	String[] heartRateColumns = new String[] {
			"exercise_num", "heartrateTime", "heartrate"
	};
}
