/*
 * Binds exercise rows from a database cursor, with an optional delete mode that shows a checkbox
 * on each row. An array of flags indexed by cursor position, plus a counter, track which rows are
 * checked. setChecked and setAllChecked keep the array and the counter in step. deleteExerciseList
 * walks the checked rows and deletes each record through the database adapter, and changeCursor
 * rebuilds the array to match the new row count.
 */
package com.syrotra.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrotra.hotbit.R;
import com.syrotra.util.AppUtils;
import com.syrotra.util.HeartRateConstants;

public class ExerciseListAdapter extends CursorAdapter 
								implements HeartRateConstants {
	private boolean deleteMode = false;
	/**
	 * Has one flag per cursor row; its length is fixed at the row count and is rebuilt only when
	 * the cursor changes.
	 */
	private boolean[] isCheckedConfrim;
	private Cursor mCursor;
	private int mCheckedDeleteNum = 0;

	public ExerciseListAdapter(Context context, Cursor c, boolean autoRequery) {
		super(context, c, autoRequery);
		mCursor = c;
		// The cursor must be non-null here, since its count sizes the flag array.
		isCheckedConfrim = new boolean[c.getCount()];
	}

	private void changeExerciseIcon(ImageView iv, int kind) {
		// Kind codes pick the icon; an unknown kind leaves the recycled view's background as it
		// was.
		switch (kind) {
		case 1:
			iv.setBackgroundResource(R.drawable.icon_walking);
			break;
		case 2:
			iv.setBackgroundResource(R.drawable.icon_running);
			break;
		case 3:
			iv.setBackgroundResource(R.drawable.icon_mountain);
			break;
		case 4:
			iv.setBackgroundResource(R.drawable.icon_bicycle);
			break;
		case 5:
			iv.setBackgroundResource(R.drawable.btn_power);
			break;
		case 6:
			iv.setBackgroundResource(R.drawable.icon_coach);
			break;
		}
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {

		CheckBox dCb = (CheckBox) view
				.findViewById(R.id.delete_check);

		if (deleteMode) {
			dCb.setVisibility(View.VISIBLE);
			// The cursor's position at bind time is the row index, and it indexes the flag array.
			int position = cursor.getPosition();
			dCb.setChecked(isCheckedConfrim[position]);
		} else {
			dCb.setVisibility(View.GONE);
		}

		ImageView iv = (ImageView) view.findViewById(R.id.exercise_icon);
		TextView dateTv = (TextView) view.findViewById(R.id.exercise_date);
		TextView intervalTitleTv = (TextView) view.findViewById(R.id.interval_title);
		TextView distanceTv = (TextView) view
				.findViewById(R.id.exercise_distance_percentage);
		TextView timeTv = (TextView) view.findViewById(R.id.exercise_time);
		TextView calorieTv = (TextView) view.findViewById(R.id.exercise_calorie);
		TextView kmPercentTv = (TextView) view.findViewById(R.id.km_percent);
		int kind = cursor.getInt(cursor.getColumnIndex("kind"));
		changeExerciseIcon(iv, kind);

		dateTv.setText(cursor.getString(cursor.getColumnIndex("title")));
		timeTv.setText(AppUtils.formatHms(cursor.getInt(cursor.getColumnIndex("time"))));
		
		double calorie = cursor.getDouble(cursor.getColumnIndex("calories"));
		// In delete mode, values above 100 drop the decimal: 123.46 shows as "123" in delete mode
		// and "123.5" otherwise.
		if (calorie > 100 && deleteMode == true)
			calorieTv.setText(String.format("%.0f", calorie));
		else 
			calorieTv.setText(String.format("%.1f", calorie));
			
		
		// interval exercises show a percentage instead of a distance
		if ( kind == 5 ) {
			intervalTitleTv.setVisibility(View.VISIBLE);
			intervalTitleTv.setText(cursor.getString(cursor.getColumnIndex("intervlaTitle")));
			distanceTv.setText(cursor.getString(cursor.getColumnIndex("intervalPercentage")));
			kmPercentTv.setText(context.getResources().getString(R.string.percent));
		} else {
			intervalTitleTv.setVisibility(View.GONE);
			// The stored value is divided by 1000 and shown with the km label; 12345 becomes
			// 12.345, which shows as "12" in delete mode and "12.3" otherwise.
			double distance = cursor.getDouble(cursor.getColumnIndex("distance")) / 1000;	
			if (distance >= 10 && deleteMode == true)
				distanceTv.setText(String.format("%.0f", distance));				
			else
				distanceTv.setText(String.format("%.1f", distance));
			kmPercentTv.setText(context.getResources().getString(R.string.km));
		}
	}

	@Override
	public void changeCursor(Cursor cursor) {
		isCheckedConfrim = null;
		// The new flags all start false. The counter is left as it is; setAllChecked(false) or
		// removeDeletemode resets it.
		isCheckedConfrim = new boolean[cursor == null ? 0 : cursor.getCount()];
		super.changeCursor(cursor);
		mCursor = cursor;
	}

	public int checkdCount() {
		return mCheckedDeleteNum;
	}

	public void deleteExerciseList(HotbitDBAdapter db) {
		int count = isCheckedConfrim.length;
		// Nothing is deleted while the counter is 0.
		if (mCheckedDeleteNum != 0) {
			// getItem(i) moves the shared cursor to row i. The _id is then read from mCursor, the
			// same cursor, using the column index from the returned one.
			for ( int i = count-1 ; i >= 0 ; i-- ) {
				if (isCheckedConfrim[i]) {
					Cursor cursor = (Cursor)getItem(i);
					db.deleteExercise(mCursor.getInt(cursor.getColumnIndex("_id")));
				}
			}
		}
	}

	public boolean getDeletemode() {
		return deleteMode;
	} 
	
	@Override
	public View newView(Context context, Cursor c, ViewGroup parent) {
		LayoutInflater inflate = LayoutInflater.from(context);
		// Only inflates; bindView fills in every field.
		View v = inflate.inflate(R.layout.exercise_list_row, parent, false);
		return v;
	}
	
	/**
	 * Clears the per-row flags, the counter and the mode.
	 */
	public void removeDeletemode() {
		setAllChecked(false);
		deleteMode = false;
	}

	/**
	 * Sets every row's flag, and the counter to match.
	 */
	public void setAllChecked( boolean checked ) {
		int count = isCheckedConfrim.length;
		for ( int i = 0 ; i < count ; i++ ) {
			isCheckedConfrim[i] = checked;
		}	
		// When all rows are checked, the counter equals the row count, so 8 rows gives 8.
		mCheckedDeleteNum = checked ? count : 0;
	}
	
	public boolean setChecked(View v, int position) {
		// Flips the flag and moves the counter one step. For example, checking rows 1 and 3 gives
		// 2, and unchecking row 1 leaves 1, so the method returns true.
		isCheckedConfrim[position] = !isCheckedConfrim[position];
		CheckBox cb = (CheckBox) v
				.findViewById(R.id.delete_check);
		if (isCheckedConfrim[position])
			mCheckedDeleteNum++;
		else
			mCheckedDeleteNum--;
		// Updates the passed row's checkbox directly instead of waiting for a rebind.
		cb.setChecked(isCheckedConfrim[position]);

		if (mCheckedDeleteNum != 0)
			return true;
		else
			return false;
	}

	public void setDeletemode() {
		// Checkboxes and whole-number formatting appear on the next bind of each row.
		deleteMode = true;
	}

}
