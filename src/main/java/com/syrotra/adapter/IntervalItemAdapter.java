/*
 * Keeps an editable in-memory list of IntervalItem_Data for the EditIntervalItem screen and shows
 * each item as a row with a title, a work time and a rest time, each time split into minutes and
 * seconds. setArrayList must be called before the list is shown, because it creates mList. Tapping
 * a field starts CustomDialog from the parent, with request code 124 for a rename or 14 for a
 * time, and the parent passes the results back through setItemTitle and setData.
 * insertIntervalItem and updateIntervalItem then write the list to the database through
 * HotbitDBAdapter, numbering the items in their current order.
 */
package com.syrotra.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.syrotra.aidl.IntervalItem_Data;
import com.syrotra.hotbit.CustomDialog;
import com.syrotra.hotbit.EditIntervalItem;
import com.syrotra.hotbit.R;
import com.syrotra.util.AppUtils;
import com.syrotra.util.HeartRateConstants;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class IntervalItemAdapter extends BaseAdapter implements HeartRateConstants{
	/**
	 * Raw list of IntervalItem_Data; null until setArrayList runs.
	 */
	List mList;
	private LayoutInflater mLayoutInflater;
	private int mLayout;
	EditIntervalItem mParent;
	/**
	 * Position of the row last tapped, read by setItemTitle when the rename result arrives.
	 */
	int selectedPos;
	/**
	 * These widget fields point at the row that getView bound last; setContentValue depends on
	 * getView assigning them first.
	 */
	private TextView mTitle;
	private Button mExerMinBtn;
	private Button mExerSecBtn;
	private Button mRestTimeMinBtn;
	private Button mRestTimeSecBtn;
	private Button mDeleteIntervalBtn;
	/**
	 * When false the rows are read-only: no field responds to clicks and the delete button is
	 * hidden.
	 */
	private boolean modifyCheck = true;
	
	/**
	 * Number used in the default name of the next item added.
	 */
	private int addCnt = 1;
	public IntervalItemAdapter( EditIntervalItem parent) {

		mParent = parent;
		mLayout = R.layout.interval_item_row;
		mLayoutInflater = (LayoutInflater) mParent.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * Splits seconds into two-digit minutes and seconds, e.g. 95 becomes "01" and "35". Hiding
	 * delete on a single item keeps the list from becoming empty.
	 */
	private void setContentValue(int position){
		int exerTimeMin = ((IntervalItem_Data)mList.get(position)).getWorkSeconds()/60;
		int exerTimeSec = ((IntervalItem_Data)mList.get(position)).getWorkSeconds()%60;
		int restTimeMin = ((IntervalItem_Data)mList.get(position)).getRestSeconds()/60;
		int restTimeSec = ((IntervalItem_Data)mList.get(position)).getRestSeconds()%60;
		
		mTitle.setText(((IntervalItem_Data)mList.get(position)).getName());
		mExerMinBtn.setText(AppUtils.padTwoDigits(exerTimeMin));
		mExerSecBtn.setText(AppUtils.padTwoDigits(exerTimeSec));
		mRestTimeMinBtn.setText(AppUtils.padTwoDigits(restTimeMin));
		mRestTimeSecBtn.setText(AppUtils.padTwoDigits(restTimeSec));
		// In read-only mode getView has already set delete to GONE, so its visibility is left
		// alone here.
		if( modifyCheck ){
			mDeleteIntervalBtn.setVisibility((mList.size() <= 1) ? View.INVISIBLE : View.VISIBLE);
		}
	}
	
	/**
	 * Appends an item whose name is built from the number_of_item string and addCnt, redraws the
	 * list, then raises addCnt, so names keep counting up even after deletes.
	 */
	public void addArrayList(){
		String name = String.format(mParent.getResources().getString(R.string.number_of_item), addCnt);
		

		mList.add(new IntervalItem_Data(name));
		
		notifyDataSetChanged();
		addCnt++;
	}
	
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	public int getItemCnt(){
		return mList.size();
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A recycled row gets this position's listener and values below, so nothing from the row
		// it showed before carries over.
		View v = convertView;
		if(v == null){
			v = mLayoutInflater.inflate(mLayout, parent, false);
		}

		OnClickListener listener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 0: interval time, 2: rest time
				int kind = -1;
				// The listener captures this row's position; storing it lets setItemTitle find the
				// item after the rename dialog returns.
				selectedPos = position;
				Intent intent;
				
				switch(v.getId()){
				
				case R.id.interval_title:

					intent = new Intent( mParent, CustomDialog.class );
					intent.putExtra("dialogSort", 5);
					intent.putExtra("renameTitle", ((IntervalItem_Data)mList.get(position)).getName());
					intent.putExtra("maxRenameText", 10);
					mParent.startActivityForResult( intent, 124);
					return;
				case R.id.interval_time_minute:
					kind = 0;
					break;
				case R.id.interval_time_second:
					kind = 0;
					break;
				case R.id.rest_time_minute:
					kind = 2;
					break;
				case R.id.rest_time_second:
					kind = 2;
					break;
				// Deleting is refused when only one item is left, so a program keeps at least one
				// item.
				case R.id.delete_interval:
					if(mList.size() > 1){
						mList.remove(position);
						notifyDataSetChanged();
						return;
					}else{
						Toast.makeText(mParent, "1", Toast.LENGTH_SHORT).show();
						return;
					}
				}
				
				intent = new Intent( mParent, CustomDialog.class );

				intent.putExtra("dialogSort", 14);
				intent.putExtra("selectedPosition", position);
				
				// Sends the current value split for the dialog; for example, 95 work seconds go
				// out as min 1 and sec 35.
				if(kind == 0){
					intent.putExtra("min", (((IntervalItem_Data)mList.get(position)).getWorkSeconds())/60);
					intent.putExtra("sec", (((IntervalItem_Data)mList.get(position)).getWorkSeconds())%60);
					intent.putExtra("intervalTimeKind", 0);
				}else if(kind == 2){
					intent.putExtra("min",(((IntervalItem_Data)mList.get(position)).getRestSeconds())/60);
					intent.putExtra("sec", (((IntervalItem_Data)mList.get(position)).getRestSeconds())%60);
					intent.putExtra("intervalTimeKind", 2);
				}
				
				mParent.startActivityForResult( intent, 14);
				return;
			}
		};
		
		mTitle = (TextView) v.findViewById(R.id.interval_title);
		mExerMinBtn = (Button) v.findViewById(R.id.interval_time_minute);
		mExerSecBtn = (Button) v.findViewById(R.id.interval_time_second);
		mRestTimeMinBtn = (Button) v.findViewById(R.id.rest_time_minute);
		mRestTimeSecBtn = (Button) v.findViewById(R.id.rest_time_second);
		mDeleteIntervalBtn = (Button) v.findViewById(R.id.delete_interval);
		
		if( !modifyCheck ){
			mTitle.setClickable(false);
			mExerMinBtn.setClickable(false);
			mExerSecBtn.setClickable(false);
			mRestTimeMinBtn.setClickable(false);
			mRestTimeSecBtn.setClickable(false);
			mDeleteIntervalBtn.setVisibility(View.GONE);
		}else{
			
			mTitle.setOnClickListener(listener);
			mExerMinBtn.setOnClickListener(listener);
			mExerSecBtn.setOnClickListener(listener);
			mRestTimeMinBtn.setOnClickListener(listener);
			mRestTimeSecBtn.setOnClickListener(listener);
			mDeleteIntervalBtn.setOnClickListener(listener);
		}
		
		setContentValue(position);
		return v;
	}
	
	/**
	 * Gives every item the program id idx and an order number counting up from 1 in list order,
	 * then inserts each item as its own row.
	 */
	public void insertIntervalItem(long idx, HotbitDBAdapter mHotbitDBAdapter ){
		
		int kind = 0;
		Iterator iter = mList.iterator();
		IntervalItem_Data data;
		while( iter.hasNext() ){
			kind++;
			data = (IntervalItem_Data) iter.next();
			data.setId(idx);
			data.setKind(kind);
			mHotbitDBAdapter.insertIntervalItemDB(data);
		}
	}

	/**
	 * Copies the given list rather than keeping a reference to it. An empty list gets one default
	 * item; otherwise addCnt continues from the last item's kind, so a last kind of 3 gives addCnt
	 * 4.
	 */
	public void setArrayList(List list){
		mList = new ArrayList();
		mList.addAll(list);
		if(mList.size() == 0){
			addArrayList();
		}else{
			addCnt = ((IntervalItem_Data)mList.get(mList.size()-1)).getKind();
			addCnt++;
		}
	}

	/**
	 * Joins minutes and seconds back into seconds, so 2 and 5 give 125. intervalTimeKind 0 sets
	 * the work time and 2 the rest time; any other value changes nothing.
	 */
	public void setData(int min, int sec, int intervalTimeKind, int position){
		IntervalItem_Data data = (IntervalItem_Data)mList.get(position);
		switch(intervalTimeKind){
		case 0:
			data.setWorkSeconds((min*60)+sec);
			break;
		case 2:
			data.setRestSeconds((min*60)+sec);
			break;
		}
		
		notifyDataSetChanged();
	}
	
	public void setItemTitle(String renameTitle){
		((IntervalItem_Data)mList.get(selectedPos)).setName(renameTitle);
		notifyDataSetChanged();
	}
	
	public void setModifyCheck(boolean modify){
		modifyCheck = modify;
	}
	
	/**
	 * Replaces the stored items of program idx with the current list: it deletes them all, then
	 * inserts the list again numbered from 1, so removed items and a changed order both reach the
	 * database.
	 */
	public void updateIntervalItem(long idx, HotbitDBAdapter mHotbitDBAdapter ){
		//delete all IntervalItem
		mHotbitDBAdapter.deleteIntervalItem(idx);
		
		int kind = 0;
		Iterator iter = mList.iterator();
		IntervalItem_Data data;
		while( iter.hasNext() ){
			kind++;
			data = (IntervalItem_Data) iter.next();
			data.setId(idx);
			data.setKind(kind);
			mHotbitDBAdapter.insertIntervalItemDB(data);
		}	
	}
}
