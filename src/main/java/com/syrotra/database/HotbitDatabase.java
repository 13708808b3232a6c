/*
 * SQLiteOpenHelper for hotbit.db, holding exercise summaries, per-exercise GPS points and
 * heart-rate samples, and interval programmes with their items. onCreate builds all five tables
 * and seeds two interval programmes. onUpgrade brings older files forward step by step, relying on
 * case fall-through. Because it implements the column interfaces, their projection arrays can be
 * reached through it.
 */
package com.syrotra.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

public class HotbitDatabase extends SQLiteOpenHelper implements
		ExerciseColumns, GpsColumns, HeartRateColumns, IntervalItemColumns,
		IntervalListColumns {

	public static final String DATABASE_NAME = "hotbit.db";
	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade with the stored number, so each bump
	 * needs a matching case there.
	 */
	public static final int DATABASE_VERSION = 4;

	private static final String TABLE_EXCERCISELIST = "exerciselist";
	private static final String TABLE_GPSDATA = "gpsData";
	private static final String TABLE_HEARTRATEDATA = "heartRateData";
	private static final String TABLE_INTERVAL_LIST = "interval_list";
	private static final String TABLE_INTERVALITEM = "intervalitem";

	private Context context;

	public static SQLiteDatabase sharedDatabase;

	public HotbitDatabase(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.context = context;
	}

	@Override
	public void close() {
		HotbitDatabase.sharedDatabase.close();
	}

	/**
	 * Runs only when the database file does not exist yet. Every table is keyed by an
	 * autoincrement _ID, and no foreign keys are declared. Intervalitem rows point at their
	 * programme through interval_id, as the seed data shows.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		StringBuilder sb = new StringBuilder();
		sb.append("create table " + TABLE_EXCERCISELIST);
		sb.append("(" + BaseColumns._ID + " integer primary key autoincrement, ");
		sb.append("kind inteager unsigned not null, ");
		sb.append("title text not null, ");
		sb.append("intervlaTitle text default (null), ");
		sb.append("intervalPercentage inteager unsigned default(0), ");
		sb.append("distance inteager unsigned not null, ");
		sb.append("distance_goal inteager unsigned not null, ");
		sb.append("time inteager unsigned not null, ");
		sb.append("time_goal inteager unsigned not null, ");
		sb.append("calories inteager unsigned not null, ");
		sb.append("calories_goal inteager unsigned not null, ");
		sb.append("start_time double unsigned not null, ");
		sb.append("end_time double unsigned not null, ");
		sb.append("description text not null, ");
		sb.append("age inteager unsigned not null,");
		sb.append("height inteager unsigned not null,");
		sb.append("weight inteager unsigned not null,");
		sb.append("gender inteager unsigned not null");
		sb.append(");");
		db.execSQL(sb.toString());

		sb = new StringBuilder();
		sb.append("create table " + TABLE_GPSDATA);
		sb.append("(" + BaseColumns._ID
				+ " integer primary key autoincrement, ");
		sb.append("exercise_num inteager unsigned not null, ");
		sb.append("latitude double unsigned not null, ");
		sb.append("longitude double unsigned not null, ");
		sb.append("Altitude inteager unsigned not null, ");
		sb.append("speed double unsigned not null, ");
		sb.append("state inteager unsigned not null, ");
		sb.append("exercise_time inteager unsigned not null, ");
		sb.append("color inteager unsigned not null");
		sb.append(");");
		db.execSQL(sb.toString());

		sb = new StringBuilder();
		sb.append("create table " + TABLE_HEARTRATEDATA);
		sb.append("(" + BaseColumns._ID
				+ " integer primary key autoincrement, ");
		sb.append("exercise_num inteager unsigned not null, ");
		sb.append("heartrate inteager unsigned not null,");
		sb.append("heartrateTime inteager unsigned not null");
		sb.append(");");
		db.execSQL(sb.toString());


		sb = new StringBuilder();
		sb.append("create table " + TABLE_INTERVAL_LIST);
		sb.append("(" + BaseColumns._ID
				+ " integer primary key autoincrement, ");
		sb.append("title text not null, ");
		sb.append("repeat_count interger unsigned not null");
		sb.append(");");
		db.execSQL(sb.toString());

		sb = new StringBuilder();
		sb.append("create table " + TABLE_INTERVALITEM);
		sb.append("(" + BaseColumns._ID
				+ " integer primary key autoincrement, ");
		sb.append("interval_id inteager unsigned not null, ");
		sb.append("item_order inteager unsigned not null, ");
		sb.append("title text not null, ");
		sb.append("exer_time inteager unsigned not null, ");
		sb.append("rest_time inteager unsigned not null");
		sb.append("); ");
		db.execSQL(sb.toString());
		// Must come after both interval tables exist, since the seed writes into each of them.
		insertDefaultIntervals(db);
	}

	/**
	 * The two default interval programmes, _id 1 and 2, which the interval list never deletes.
	 */
	private void insertDefaultIntervals(SQLiteDatabase db) {
		// Programme rows get explicit ids 1 and 2 so the items' interval_id values match them.
		// Programme 1 has one item; programme 2 has two items, ordered 1 then 2.
		String list = "insert into " + TABLE_INTERVAL_LIST + " (_id, title, repeat_count) values (?, ?, ?)";
		String item = "insert into " + TABLE_INTERVALITEM
				+ " (interval_id, item_order, title, exer_time, rest_time) values (?, ?, ?, ?, ?)";
		db.execSQL(list, new Object[] { 1, "Interval 1", 2 });
		db.execSQL(item, new Object[] { 1, 1, "Run", 60, 30 });
		db.execSQL(list, new Object[] { 2, "Interval 2", 1 });
		db.execSQL(item, new Object[] { 2, 1, "Walk", 120, 60 });
		db.execSQL(item, new Object[] { 2, 2, "Run", 60, 30 });
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Cases have no break until case 3, so a file at version 1 runs the steps for 1, 2 and 3
		// in order, and one at version 3 runs only the last step. newVersion is never consulted.
		switch(oldVersion){
		case 1 :
			// Rows that already exist get NULL in each added column.
			db.execSQL("ALTER TABLE exerciselist ADD height INTEAGER;");
			db.execSQL("ALTER TABLE exerciselist ADD weight INTEAGER;");
			db.execSQL("ALTER TABLE exerciselist ADD gender INTEAGER;");
		case 2 :
			// Same DDL and seed as in onCreate, so any change to either interval table has to be
			// made in both places.
			StringBuilder sb = new StringBuilder();
			sb.append("create table " + TABLE_INTERVAL_LIST);
			sb.append("(" + BaseColumns._ID
					+ " integer primary key autoincrement, ");
			sb.append("title text not null, ");
			sb.append("repeat_count interger unsigned not null");
			sb.append(");");
			db.execSQL(sb.toString());

			sb = new StringBuilder();
			sb.append("create table " + TABLE_INTERVALITEM);
			sb.append("(" + BaseColumns._ID
					+ " integer primary key autoincrement, ");
			sb.append("interval_id inteager unsigned not null, ");
			sb.append("item_order inteager unsigned not null, ");
			sb.append("title text not null, ");
			sb.append("exer_time inteager unsigned not null, ");
			sb.append("rest_time inteager unsigned not null");
			sb.append("); ");
			db.execSQL(sb.toString());
			insertDefaultIntervals(db);
		case 3 :
			// Checked first so this step can run on a file that already has these columns without
			// an ALTER error.
			if (!columnExists(db, "exerciselist","intervlaTitle")){
				db.execSQL("ALTER TABLE exerciselist ADD intervlaTitle TEXT;");
			}
			if (!columnExists(db, "exerciselist","intervalPercentage")){
				db.execSQL("ALTER TABLE exerciselist ADD intervalPercentage INTEAGER;");
			}
			break;
		default :
			break;
		}
	}

	/**
	 * A LIMIT 0 query returns no rows, but its cursor still lists every column name. Any
	 * exception, such as a missing table, is swallowed and reported as false.
	 */
	private boolean columnExists(SQLiteDatabase db, String tableName, String columnName) {
		Cursor cursor = null;
		int index = -1;
		boolean result = false;
		try {
			cursor = db.rawQuery("SELECT * FROM " + tableName + " LIMIT 0", null);
			index = cursor.getColumnIndex(columnName);

			if (index != -1) {
				result = true;
			} else {
				result = false;
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}

			cursor = null;
		}

		return result;
	}


}
