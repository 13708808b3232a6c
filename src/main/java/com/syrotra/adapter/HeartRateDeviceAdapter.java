/*
 * Holds the device names in an ArrayList that add appends to and deviceListClear empties. Each
 * change is followed by notifyDataSetChanged so the attached list redraws, and getCount, getItem
 * and getView all read that same list by position.
 */
package com.syrotra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Lists the names of the heart-rate devices a search found, in the order the service reported
 * them, so that a row's position is the service's index of that device.
 */
public class HeartRateDeviceAdapter extends BaseAdapter {

    private LayoutInflater mLayoutInflater;
    private ArrayList<String> mDeviceList;

    public HeartRateDeviceAdapter(Context pContext) {
        mDeviceList = new ArrayList<String>();
        mLayoutInflater = (LayoutInflater) pContext.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * There is no duplicate check: a name reported twice gets two rows, which keeps positions
     * aligned with the order of add calls.
     */
    public void add(String pStrDeviceName) {
        mDeviceList.add(pStrDeviceName);
        notifyDataSetChanged();
    }

    public void deviceListClear() {
        mDeviceList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDeviceList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDeviceList.get(position);
    }

    /**
     * Ids are just positions, so after a clear the same id can name a different device.
     */
    @Override
    public long getItemId(int pPosition) {
        return pPosition;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        // Reuses the recycled row when the list offers one and inflates a new row only otherwise.
        // attachToRoot is false because the list adds the row itself.
        if (v == null) {
            v = mLayoutInflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        }

        ((TextView) v.findViewById(android.R.id.text1)).setText(mDeviceList.get(position));
        return v;
    }
}
