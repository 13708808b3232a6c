/*
 * Binds rows of interval_list to the IntervalList screen, each with a radio button marking the
 * chosen program and a settings button that opens EditIntervalItem for that row. In delete mode
 * the radio and settings buttons are hidden and check boxes appear instead. The adapter keeps a
 * check flag per row and a count of checked rows, and deleteIntervalList removes the checked
 * programs through HotbitDBAdapter. The flag array is sized to the cursor's row count and rebuilt
 * whenever changeCursor swaps the cursor.
 */
package com.syrotra.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.syrotra.hotbit.EditIntervalItem;
import com.syrotra.hotbit.IntervalList;
import com.syrotra.hotbit.R;
import com.syrotra.util.HeartRateConstants;

public class IntervalListAdapter  extends CursorAdapter implements HeartRateConstants {
	
	IntervalList mParent;
	private boolean deleteMode;
	/**
	 * One flag per cursor position, true when that row is checked for deletion.
	 */
	private boolean[] isCheckedConfrim;
	/**
	 * Number of flags that are true; setChecked keeps it in step with the array.
	 */
	private int  mCheckedDeleteNum;
	private int radioBtnIndex;
	
	public IntervalListAdapter(IntervalList context, Cursor c, boolean autoRequery) {
		
		super(context, c, autoRequery);
		mParent = context;
		// The cursor must be non-null here, since its row count sizes the flag array.
		isCheckedConfrim = new boolean[c.getCount()];
	}

	@Override
	public void bindView(View v, Context context, final Cursor cursor) {
		CheckBox mCheckbox = (CheckBox)v.findViewById(R.id.delete_check);
		RadioButton mRadioBtn = (RadioButton) v.findViewById(R.id.interval_radio_btn);
		final ImageView settingBtn = (ImageView)v.findViewById(R.id.interval_setting_btn);
		
		OnClickListener listener = new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				switch (v.getId()) {
				case R.id.interval_setting_btn:
					
					
					// The tag holds the row position taken at bind time. Moving the shared cursor
					// there makes the listener read the row that was tapped rather than wherever
					// the cursor last stopped.
					cursor.moveToPosition((Integer)settingBtn.getTag());
					long idx = cursor.getInt(cursor.getColumnIndex( "_id" ));
					String title = cursor.getString(cursor.getColumnIndex( "title" ));
					int repeat_count = cursor.getInt(cursor.getColumnIndex( "repeat_count" ));
					
					
					Intent intent = new Intent( mParent, EditIntervalItem.class );
					intent.putExtra( "intervalMode", 2 );
					intent.putExtra( "intervalListId" , idx );
					intent.putExtra( "intervalIdTitle" , title );
					intent.putExtra( "intervalListRepeat" , repeat_count );
					mParent.startActivityForResult(intent, 2);
					break;

				default:
					break;
				}
				
			}
		};
		settingBtn.setOnClickListener(listener);
		settingBtn.setTag(new Integer(cursor.getPosition()));
		
		
		if( deleteMode ){

			long idx = cursor.getInt(cursor.getColumnIndex("_id"));
			// Rows with an _id below 3, and the row whose radio button is selected, never show a
			// check box here.
			if( idx >= 3 && radioBtnIndex !=  cursor.getPosition()){
				mCheckbox.setVisibility(View.VISIBLE);
				
				int index = cursor.getPosition();
				
				mCheckbox.setChecked(isCheckedConfrim[index]);
			}else{
				mCheckbox.setVisibility(View.INVISIBLE);
				
			}
			
			settingBtn.setVisibility(View.GONE);
			mRadioBtn.setVisibility(View.GONE);
		}else{
			mCheckbox.setVisibility(View.GONE);
			settingBtn.setVisibility(View.VISIBLE);
			mRadioBtn.setVisibility(View.VISIBLE);
		}

        // title of this interval list
        TextView titleView = (TextView)v.findViewById(R.id.interval_training_title);
        titleView.setText(cursor.getString(cursor.getColumnIndex("title")));

		if( radioBtnIndex ==  cursor.getPosition())
			mRadioBtn.setChecked(true);
		else
			mRadioBtn.setChecked(false);
       
    }
	
	@Override
	public void changeCursor(Cursor cursor) {
		// The new cursor may have a different row count, so all check flags are cleared and
		// resized to match.
		isCheckedConfrim = null;
		isCheckedConfrim = new boolean[cursor.getCount()];
		super.changeCursor(cursor);
	}

	public int checkdCount(){
		return mCheckedDeleteNum;
	}

	/**
	 * Walks the flags from last to first and, for each checked row, deletes that program and its
	 * items by _id. It does nothing when the count is zero.
	 */
	public void deleteIntervalList(HotbitDBAdapter mHotbitDBAdapter){
		
		int numOfCursor = isCheckedConfrim.length;
		long idx;
		if( mCheckedDeleteNum != 0){
			for( int i = numOfCursor-1; i >= 0; i--){
				if(isCheckedConfrim[i]){
					Cursor cursor = (Cursor) getItem(i);
					idx = cursor.getInt(cursor.getColumnIndex( "_id" ));
					mHotbitDBAdapter.deleteInterval(idx);
				}
			}
		}

	}
	
	public boolean getDeletemode(){
		return deleteMode;
	}
	
	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {

		final LayoutInflater inflater = LayoutInflater.from(context);
        final View v = inflater.inflate( R.layout.interval_training_list_row, parent, false);
        
        return v;
	}
	
	/**
	 * Clears the count and leaves delete mode; the flag array keeps its values until changeCursor
	 * replaces it.
	 */
	public void removeDeletemode(){
		mCheckedDeleteNum = 0;
		deleteMode = false;
	}
	
	/**
	 * Toggles the flag only for positions above 1. For example, checking position 3 raises the
	 * count from 0 to 1. Returns whether any row is still checked.
	 */
	public boolean setChecked(View v, int position){
		
		if( position > 1){
			isCheckedConfrim[position] = !isCheckedConfrim[position];
			CheckBox mCheckbox = (CheckBox)v.findViewById(R.id.delete_check);
			if( isCheckedConfrim[position] )
				mCheckedDeleteNum++;
			else
				mCheckedDeleteNum--;
			
			mCheckbox.setChecked(isCheckedConfrim[position]);
		}

		if( mCheckedDeleteNum != 0 ) return true;
		else	return false;
	}
	
	public void setDeletemode(){
		deleteMode = true;
	}
	
	/**
	 * A cursor position, compared with each row's position in bindView to set its radio button.
	 */
	public void setRadioButton(int pos){
		radioBtnIndex = pos;
	}

}
