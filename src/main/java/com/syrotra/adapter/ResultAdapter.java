/*
 * Shows one row per LapTime_Data record. Each row has a range label and rounded values taken from
 * that record. The list exists only after setArrayList, so getCount and getView need setArrayList
 * to have been called first.
 */
package com.syrotra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syrotra.aidl.LapTime_Data;
import com.syrotra.util.HeartRateConstants;
import com.syrotra.util.AppUtils;
import com.syrotra.hotbit.R;

import java.util.ArrayList;
import java.util.List;

public class ResultAdapter extends BaseAdapter implements HeartRateConstants {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private int mLayout;
    private List mLapTimeList;

    public ResultAdapter(Context pContext) {
        mContext = pContext;
        mLayout = R.layout.result_row;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mLapTimeList.size();
    }

    @Override
    public Object getItem(int position) {
        return mLapTimeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        if (v == null) {
            v = mLayoutInflater.inflate(mLayout, parent, false);
        }

        TextView lapNumber = (TextView) v.findViewById(R.id.lap_time);
        TextView lapHR = (TextView) v.findViewById(R.id.heart_rate);
        TextView lapDistance = (TextView) v.findViewById(R.id.distance);
        TextView lapSpeed = (TextView) v.findViewById(R.id.speed);

        // The label runs from the previous record's lap number to this one's. For lap numbers 5
        // and 10, the rows read "0 ~ 5" and "5 ~ 10".
        int currentLapNumber = ((LapTime_Data)mLapTimeList.get(position)).getLapNumber();

        lapNumber.setText((position == 0) ?
                "0 ~ " + Integer.toString(currentLapNumber) :
                ((LapTime_Data)mLapTimeList.get(position-1)).getLapNumber() + " ~ "  + currentLapNumber);
        // The distance view shows getLapTime() divided by 1000.0 and rounded by AppUtils.round to
        // one decimal, so 12345 becomes 12.345 before rounding. The speed view below shows
        // getLapDistance(), rounded to one decimal.
        lapDistance.setText(String.valueOf(AppUtils.round(((LapTime_Data) mLapTimeList.get(position)).getLapTime()/1000.0, 1)));
        lapHR.setText(String.valueOf(AppUtils.round(((LapTime_Data)mLapTimeList.get(position)).getLapHeartRate(), 0)));
        lapSpeed.setText(String.valueOf(AppUtils.round((((LapTime_Data) mLapTimeList.get(position)).getLapDistance()), 1)));

        return v;
    }

    public void setArrayList(List list) {
        // Copies the entries into a new list, so later changes to the caller's list do not alter
        // the rows. No notifyDataSetChanged is sent here.
        mLapTimeList = new ArrayList();
        mLapTimeList.addAll(list);
    }
}
