/*
 * Lists registered device names as plain strings. Each row has a delete button and a connection
 * status read from a RemoteService. The status comes from the service's isConnectedDevice together
 * with a local connectedReady flag. registeredAntFound sets that flag and clearList resets it. The
 * adapter keeps the service passed to its constructor, and every bound row calls into it.
 */
package com.syrotra.adapter;

import android.content.Context;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.syrotra.aidl.RemoteService;
import com.syrotra.hotbit.R;

import java.util.ArrayList;

public class RegisteredAntAdapter extends BaseAdapter {


    private Context mContext;
    private int mLayout;
    private LayoutInflater mLayoutInflater;
    private ArrayList mAntList;
    /**
     * Becomes true once registeredAntFound runs and false again on clearList. It only affects rows
     * whose service reports no connection.
     */
    private boolean connectedReady;
    RemoteService mService;

    public RegisteredAntAdapter(Context pContext, RemoteService service) {
        mContext = pContext;
        mLayout = R.layout.registered_ant_row;

        mAntList = new ArrayList();
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        mService = service;
    }

    public void add(String pStrBluetoothDeviceName) {
        mAntList.add(pStrBluetoothDeviceName);
        notifyDataSetChanged();
    }

    public void clearList() {
        mAntList.clear();
        connectedReady = false;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mAntList.size();
    }

    @Override
    public Object getItem(int position) {
        return mAntList.get(position);
    }

    @Override
    public long getItemId(int pPosition) {
        return pPosition;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        if (v == null) {
            v = mLayoutInflater.inflate(mLayout, parent, false);
        }

        TextView registeredDevice = (TextView) v.findViewById(R.id.registered_device_name);
        TextView connectStatus = (TextView) v.findViewById(R.id.registered_device_status);
        Button registeredDeviceDelete = (Button) v.findViewById(R.id.registered_device_delete);
        // Elements are cast to CharSequence, which holds for the Strings that add stores.
        registeredDevice.setText((CharSequence) mAntList.get(position));


        // The listener is set again on every bind because rows are recycled. The click does not
        // use the position: it unregisters the heart-rate device through the service and resets
        // the heart rate, and it leaves this list unchanged.
        registeredDeviceDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    mService.unRegisterHRDevice();
                    mService.resetHreatRate();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });

        // Status order: connected wins, then possible_connect if connectedReady is set, otherwise
        // disconnected. If the remote call throws, the status text keeps whatever a recycled row
        // or the layout already showed.
        try {
            if(mService.isConnectedDevice()) {
                connectStatus.setText(R.string.connected);
            } else {
                if(connectedReady) {
                    connectStatus.setText(R.string.possible_connect);
                } else {
                    connectStatus.setText(R.string.disconnected);
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return v;
    }

    public void registeredAntFound() {
        // This does not call notifyDataSetChanged, so visible rows show the new status only when
        // they are next bound.
        connectedReady = true;
    }
}
