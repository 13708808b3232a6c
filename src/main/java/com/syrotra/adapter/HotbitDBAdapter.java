/*
 * Opens one shared SQLite database through HotbitDatabase and runs the reads and writes the app
 * needs on five tables. exerciselist, gpsData and heartRateData hold exercises and their samples,
 * linked by exercise_num. interval_list and intervalitem hold interval programs, whose items point
 * back to their program through interval_id. getInstance must run before any other method, because
 * every method uses the static db it opens; close drops both the handle and the instance so the
 * next getInstance opens a new one. Write methods run in a transaction, and query methods return
 * open Cursors that the caller reads and closes.
 */
package com.syrotra.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.syrotra.aidl.ExerciseData;
import com.syrotra.aidl.IntervalItem_Data;
import com.syrotra.database.ExerciseColumns;
import com.syrotra.database.ExerciseRecord;
import com.syrotra.database.GpsColumns;
import com.syrotra.database.HeartRateColumns;
import com.syrotra.database.HeartRateRecord;
import com.syrotra.database.HotbitDatabase;
import com.syrotra.database.IntervalItemColumns;
import com.syrotra.database.IntervalListColumns;
import com.syrotra.util.HeartRateConstants;
import com.syrotra.util.Logger;

public class HotbitDBAdapter implements ExerciseColumns,GpsColumns,HeartRateColumns,IntervalItemColumns,IntervalListColumns,
HeartRateConstants{
	/**
	 * Shared by every method; null until getInstance runs and again after close.
	 */
	private static SQLiteDatabase db;
	private static HotbitDBAdapter mHotbitDBAdapter;
	
	private HotbitDBAdapter(){
	}
	
	/**
	 * Creates the instance and opens the database only on the first call, or the first call after
	 * close; later calls ignore context and return the same object. If opening for writing throws
	 * SQLiteException, a readable handle is opened instead.
	 */
	public static HotbitDBAdapter getInstance(Context context) {
		if( mHotbitDBAdapter == null ) {
			mHotbitDBAdapter = new HotbitDBAdapter();
			try{
				db = new HotbitDatabase(context).getWritableDatabase();
			}catch(SQLiteException ex){
				db = new HotbitDatabase(context).getReadableDatabase();
			}
		}
		
		return mHotbitDBAdapter;
	}
	
	/**
	 * Sets state to 2 on the gpsData row whose _id is idx and returns the number of rows changed,
	 * which is 0 when no row has that id.
	 */
	public long ChangeGPSDBPauseEndState(long idx){
		

		ContentValues values = new ContentValues();
		values.put("state", 2);
	    db.beginTransaction();  
	    long result = db.update("gpsData", values, "_id =  "+idx, null);
	    db.setTransactionSuccessful();
	    db.endTransaction();
	    Logger.log("ChangeGPSDBPauseState result");
	    
	    return result;
	}
	
	/**
	 * Clearing mHotbitDBAdapter as well as db makes the next getInstance build a new adapter and
	 * reopen the database, rather than return an adapter with no handle.
	 */
	public void close() {
        if (db != null) {
            db.close();
            db = null;
        }
        mHotbitDBAdapter = null;
    }
	
	/**
	 * Removes an exercise row together with its GPS and heart rate samples. The three deletes
	 * share one transaction: if one throws, the exception is printed and endTransaction runs
	 * without setTransactionSuccessful, which rolls back all three.
	 */
	public void deleteExercise(long idx){
		
		db.beginTransaction();  
		try{
			db.delete("exerciselist", "_id="+idx, null);
			db.delete("gpsData", "exercise_num="+idx, null);
			db.delete("heartRateData", "exercise_num="+idx, null);
	      
			db.setTransactionSuccessful();
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			db.endTransaction();
		}
	}
	
	/**
	 * Removes an interval program and all of its items in one transaction, rolling back on error
	 * in the same way as deleteExercise.
	 */
	public void deleteInterval(long idx){
		
		db.beginTransaction();  
		try{
			db.delete("interval_list", "_id="+idx, null);
			db.delete("intervalitem", "interval_id="+idx, null);
			
		    db.setTransactionSuccessful();
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			db.endTransaction();
		}
	}

	/**
	 * Removes every intervalitem row whose interval_id is idx, that is all items of one program;
	 * updateIntervalItem relies on this before it writes the items back.
	 */
	public void deleteIntervalItem(long idx){
	
		db.beginTransaction();  
		try{
			db.delete("intervalitem", "interval_id="+idx, null);
		
			db.setTransactionSuccessful();
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			db.endTransaction();
		}
	}

	/**
	 * Deletes every exercise whose kind is 0, with its samples, by calling deleteExercise on each.
	 * Returns true when at least one was found and false when the query is empty.
	 */
	public boolean deleteWrongData() {
		
		Cursor cursor = db.query("exerciselist", new String[]{"_id"}, 
                "kind = 0", null, null, null, "start_time DESC");
		long idx;
		boolean isExercise = false;
		while(cursor.moveToNext()){
			idx = cursor.getLong(cursor.getColumnIndex("_id"));
			deleteExercise(idx);
			Logger.log("deleteWrongData() idx = "+idx);
			isExercise = true;
		}
		cursor.close();
		
		return isExercise;
	}
	
	/**
	 * summaryColumns, fullColumns and the other column arrays used below come from the implemented
	 * column interfaces. Rows here are sorted by kind, highest first.
	 */
	public Cursor getExerciseDBListforListOderKind(){
		return db.query("exerciselist", summaryColumns,null, null, null, null, "kind DESC");
	}
	
	public Cursor getExerciseDBListforListOderTime(){
		return db.query("exerciselist", summaryColumns,null, null, null, null, "start_time DESC");
	}
	
	
	public Cursor getExerciseDBListforSelectedItem(long idx){
		return db.query("exerciselist", fullColumns, "_id = "+idx, null, null, null, null);
		
	}
	
	/**
	 * Returns the GPS samples of one exercise ordered by exercise_time, oldest first.
	 */
	public Cursor getGPS_DBList(long exercise_num){
		return db.query("gpsData", gpsColumns, "exercise_num" +" = "+exercise_num, 
				null, null, null, "exercise_time ASC");	
	}
	
	public Cursor getHeartRate_DBList(long exercise_num){
		return db.query("heartRateData", heartRateColumns, "exercise_num" +" = "+exercise_num, 
				null, null, null, "heartrateTime ASC");
	}
	
	/**
	 * Items are ordered by item_order, which IntervalItemAdapter fills with 1, 2, 3 and so on in
	 * list order when it saves them.
	 */
	public Cursor getIntervalItem_DBList(long idx){
		return db.query("intervalitem", intervalItemColumns, "interval_id" +" = "+idx, 
					null, null, null, "item_order ASC");	
	}
	
	/**
	 * Overloads: with no argument it returns all programs by _id, with a long the program with
	 * that _id, and with a String the programs with that title.
	 */
	public Cursor getInterval_DBList(){
		return db.query("interval_list", intervalListColumns, null, 
				null, null, null, "_id ASC");	
	}
	
	public Cursor getInterval_DBList(long idx){
		return db.query("interval_list", intervalListColumns, "_id" +" = "+idx, 
				null, null, null, null);	
	}
	
	public Cursor getInterval_DBList(String title){
		// the title is bound as an argument instead of being written into the SQL
		return db.query("interval_list", intervalListColumns, "title" +" = ?", 
				new String[]{ String.valueOf(title) }, null, null, null);	
	}
	
	public Cursor getSelectedCursor(){
		String[] strArr = { "_id" };
		return db.query("exerciselist", strArr,null, null, null, null, null +" DESC");
	}
	
	/**
	 * Copies one GPS sample into gpsData and returns the new row id, or -1 if the insert fails;
	 * zoneIndex is stored in the color column.
	 */
	public long insertGpsDB(ExerciseRecord mExerciseRecord){
		ContentValues values = new ContentValues();
		values.put("exercise_num", mExerciseRecord.exerciseNum);
		values.put("latitude", mExerciseRecord.latitude);
		values.put("longitude", mExerciseRecord.longitude);
		values.put("Altitude", mExerciseRecord.altitude);
		values.put("state", mExerciseRecord.gpsState);
		values.put("speed", mExerciseRecord.speed);
		values.put("exercise_time", mExerciseRecord.exerciseTime);
		values.put("color", mExerciseRecord.zoneIndex);
	    db.beginTransaction();  
	    long result = db.insert("gpsData", null, values);
	    db.setTransactionSuccessful();
	    db.endTransaction();  
	    Logger.log("GPSData insert result");
	    
	    return result;
	}
	
	/**
	 * Stores a finished exercise and returns its row id, which other rows use as exercise_num.
	 * Each column takes the field paired with it here, not a field of the same name: distance
	 * takes latitude, time takes heartRate, and age, height, weight and gender take the lap and
	 * interval values. description starts empty.
	 */
	public long insertExerciseDB(ExerciseData mExerciseData){
		ContentValues values = new ContentValues();
		values.put("kind", mExerciseData.kind);
		values.put("title", mExerciseData.address);
		values.put("distance", mExerciseData.latitude);
		values.put("distance_goal", mExerciseData.longitude);
		values.put("time", mExerciseData.heartRate);
		values.put("time_goal", mExerciseData.time);
		values.put("calories", mExerciseData.altitude);
		values.put("calories_goal", mExerciseData.status);
		values.put("start_time", mExerciseData.startTime);
		values.put("end_time", mExerciseData.endTime);
		values.put("description", "");
		values.put("age", mExerciseData.getLapCount());
		values.put("height", mExerciseData.intervalCount);
		values.put("weight", mExerciseData.intervalTime);
		values.put("gender", mExerciseData.intervalStatus);
		values.put("intervlaTitle",mExerciseData.getPopupText());
		values.put("intervalPercentage", mExerciseData.getPopupItem());
	    db.beginTransaction();  
	    long result = db.insert("exerciselist", null, values);
	    db.setTransactionSuccessful();
	    db.endTransaction();
	    Logger.log("ExerciseData insert result  = "+result);
	    
	    return result;
	    
	}
	
	/**
	 * Adds one heart rate sample keyed by exercise_num and returns the new row id, or -1 on
	 * failure.
	 */
	public long insertHeartRateDB(HeartRateRecord mHeartRateRecord){
		ContentValues values = new ContentValues();
		values.put("exercise_num", mHeartRateRecord.exerciseNum);
		values.put("heartrate", mHeartRateRecord.heartRate);
		values.put("heartrateTime", mHeartRateRecord.time);
	    db.beginTransaction();  
	    long result = db.insert("heartRateData", null, values);
	    db.setTransactionSuccessful();
	    db.endTransaction();
	    Logger.log("HeartRateData insert result  = "+result);
	    
	    return result;
	}
	
	/**
	 * Stores one item of a program: id becomes interval_id, kind becomes item_order, and the work
	 * and rest seconds go to exer_time and rest_time.
	 */
	public long insertIntervalItemDB(IntervalItem_Data mIntervalItem_Data){
		ContentValues values = new ContentValues();
		values.put("interval_id", mIntervalItem_Data.id);
		values.put("item_order", mIntervalItem_Data.kind);
		values.put("title", mIntervalItem_Data.name);
		values.put("exer_time", mIntervalItem_Data.workSeconds);
		values.put("rest_time", mIntervalItem_Data.restSeconds);
	    db.beginTransaction();  
	    long result = db.insert("intervalitem", null, values);
	    db.setTransactionSuccessful();
	    db.endTransaction();
	    Logger.log("IntervalItem_Data insert result  = "+result);
	    
	    return result;
	}
	
	/**
	 * Returns the new program's row id, which is the value this program's items carry as
	 * interval_id.
	 */
	public long insertIntervalListDB(String title, int repeat_count){
		ContentValues values = new ContentValues();
		values.put("title", title);
		values.put("repeat_count", repeat_count);
	    db.beginTransaction();  
	    long result = db.insert("interval_list", null, values);
	    db.setTransactionSuccessful();
	    db.endTransaction();
	    Logger.log("IntervalList_Data insert result  = "+result);
	    
	    return result;
	}

	/**
	 * Replaces the description text of exercise idx; an error is printed and the update is rolled
	 * back.
	 */
	public void setDescriptionData(long idx, String description){
	
		db.beginTransaction();  
		try{
			ContentValues values = new ContentValues();
			values.put("description", description);
			db.update("exerciselist", values, "_id =  "+idx, null);

		    db.setTransactionSuccessful();
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			db.endTransaction();
		}
		
	}	
	
	public void setExerciseTitle(long idx, String title){
	
		db.beginTransaction();  
		try{
			ContentValues values = new ContentValues();
			values.put("title", title);
			db.update("exerciselist", values, "_id =  "+idx, null);

		    db.setTransactionSuccessful();
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			db.endTransaction();
		}
	}
	
	/**
	 * Rewrites the stored fields of exercise idx using the same field-to-column pairing as
	 * insertExerciseDB, except that title is left unchanged and description is taken from
	 * location. Returns the number of rows changed.
	 */
	public long updateExerciseDB(ExerciseData mExerciseData, long idx){
		ContentValues values = new ContentValues();
		values.put("kind", mExerciseData.kind);
		values.put("distance", mExerciseData.latitude);
		values.put("distance_goal", mExerciseData.longitude);
		values.put("time", mExerciseData.heartRate);
		values.put("time_goal", mExerciseData.time);
		values.put("calories", mExerciseData.altitude);
		values.put("calories_goal", mExerciseData.status);
		values.put("start_time", mExerciseData.startTime);
		values.put("end_time", mExerciseData.endTime);
		values.put("description", mExerciseData.location);
		values.put("age", mExerciseData.lapCount);
		values.put("height", mExerciseData.intervalCount);
		values.put("weight", mExerciseData.intervalTime);
		values.put("gender", mExerciseData.intervalStatus);
		values.put("intervlaTitle",mExerciseData.getPopupText());
		values.put("intervalPercentage", mExerciseData.getPopupItem());
		
	    db.beginTransaction();  
	    long result = db.update("exerciselist", values, "_id" +" =  "+idx, null);
	    db.setTransactionSuccessful();
	    db.endTransaction(); 
	    Logger.log("ExerciseData update result  = "+result);
	    
	    return result;
	    
	}
	
	/**
	 * Sets the title and repeat count of program idx in one transaction.
	 */
	public void updateIntervalListDB(long idx, String title, int repeat_count){
	
		db.beginTransaction();  
		try{
			ContentValues values = new ContentValues();
			values.put("title", title);
			values.put("repeat_count", repeat_count);
			db.update("interval_list", values, "_id =  "+idx, null);

		    db.setTransactionSuccessful();
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			db.endTransaction();
		}
	}
	
}
