/*
 * Projection for interval programme rows: id, title and repeat count.
 */
package com.syrotra.database;

import android.provider.BaseColumns;

public interface IntervalListColumns {

	String[] intervalListColumns = new String[] {
			BaseColumns._ID, "title", "repeat_count"
	};
}
