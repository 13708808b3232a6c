/*
 * Backs a dialog list of seven integer item codes in a fixed order, drawing each one as a row with
 * an icon and a label chosen by its code. Callers can drop rows by position through removeItem, or
 * work on the live list returned by getArrayList. Calling initListItem rebuilds the full set of
 * codes.
 */
package com.syrotra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrotra.hotbit.R;
import com.syrotra.util.HeartRateConstants;

import java.util.ArrayList;

public class DialogListAdapter extends BaseAdapter 
								implements HeartRateConstants {
	private Context mContext;
	private LayoutInflater mLayoutInflater;
	private ArrayList mList;
	private int mLayout;
	/**
	 * The layout and inflater are fixed once here, so getView only inflates and binds.
	 */
	public DialogListAdapter(Context context) {
		mContext = context;
		mLayout = R.layout.dialog_row;
		mLayoutInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		initListItem();
	}

	public ArrayList getArrayList() {
		// Hands out the backing list itself, so changes a caller makes through it change what the
		// adapter shows the next time the list is drawn.
		return mList;
	}
	
	public int getCount() {
		return mList.size();
	}

	public Object getItem(int position) {
		return mList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Recycled rows are reused as they are, so every field below has to be set again on
			// each call.
			convertView = mLayoutInflater.inflate(mLayout, parent, false);
		}
		ImageView imgView = (ImageView) convertView.findViewById(R.id.icon);
		TextView tvView = (TextView) convertView.findViewById(R.id.title);
		// The middle-row background is reset first, so a recycled row that was last the bottom row
		// loses that look.
		convertView.setBackgroundResource(R.drawable.dialog_mid_item_bg);
		
		// Unboxes the stored code. For example, code 2 gets the heart icon and the heartrate
		// label; a code with no case leaves whatever the recycled row showed before.
		switch((Integer)mList.get(position)) {
		case 2 : 
			imgView.setBackgroundResource(R.drawable.icon_select_heart);
			tvView.setText(mContext.getResources().getString(R.string.heartrate));
			break;
		case 6 : 
			imgView.setBackgroundResource(R.drawable.icon_select_altitude);
			tvView.setText(mContext.getResources().getString(R.string.altitude));
			break;
		case 5 : 
			imgView.setBackgroundResource(R.drawable.icon_select_speed);
			tvView.setText(mContext.getResources().getString(R.string.speed));
			break;
		case 7 : 
			imgView.setBackgroundResource(R.drawable.icon_select_power);
			tvView.setText(mContext.getResources().getString(R.string.level));
			break;
		case 3 : 
			imgView.setBackgroundResource(R.drawable.icon_select_distance);
			tvView.setText(mContext.getResources().getString(R.string.distance));
			break;
		case 4 : 
			imgView.setBackgroundResource(R.drawable.icon_select_calorie);
			tvView.setText(mContext.getResources().getString(R.string.calorie));
			break;
		case 8 : 
			imgView.setBackgroundResource(R.drawable.icon_select_vo2);
			tvView.setText(mContext.getResources().getString(R.string.vo2));
			break;
		}
		// The bottom background is tied to position 5 itself: with all seven codes that is the
		// sixth row, and after one removal it is the last row.
		if (position == 5)
			convertView.setBackgroundResource(R.drawable.dialog_bottom_item_bg);

		return convertView;
	}

	// item ids: heart rate, calorie, distance, speed, altitude, level, VO2
	public void initListItem() {
		// Replaces any earlier list, so calling this again restores all seven codes after
		// removals.
		mList = new ArrayList();
		mList.add(2);
		mList.add(4);
		mList.add(3);
		mList.add(5);
		mList.add(6);
		mList.add(7);
		mList.add(8);
	}

	public void removeItem(int position) {
		// The argument is a primitive int, so ArrayList removes by index, not by value;
		// removeItem(0) drops code 2.
		mList.remove(position);
	}
}
