/*
 * Projection for interval item rows, listed without the _ID column.
 */
package com.syrotra.database;

public interface IntervalItemColumns {

	String[] intervalItemColumns = new String[] {
			"interval_id", "item_order", "title",
			"exer_time", "rest_time"
	};

}
