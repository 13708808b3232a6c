/*
 * Drives the adapter's single LE scan for two purposes: the background scan for the saved sensor
 * (mScanning) and a screen's search (mSearching). updateScan runs the scan while either flag wants
 * it and Bluetooth is on, and mLeScan records whether it really runs. During a search, onLeScan
 * lists new devices for the screens. When the saved address is seen and a connection is wanted,
 * connectRegistered stops both scans and asks ServiceMain.connect to connect.
 */
package com.syrotra.device;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;

import com.syrotra.aidl.RemoteServiceCallback;
import com.syrotra.service.ServiceMain;

import java.util.ArrayList;

/**
 * Bluetooth LE heart-rate sensors, found by the adapter's LE scan. The chosen address is kept in
 * ServiceMain.mBtAddress and handed to ServiceMain.connect, whose GATT callback feeds the heart
 * rate. Scan results arrive on the main looper.
 */
public class BtDevice implements BluetoothAdapter.LeScanCallback{

	private final ServiceMain mService;
	private final BluetoothAdapter mAdapter;
	/**
	 * The sensors found by the search, in the order the screens were told of them: a screen's
	 * position is an index here.
	 */
	public ArrayList<BluetoothDevice> deviceList = new ArrayList<BluetoothDevice>();
	private final SearchCallbacks mCallbacks = new SearchCallbacks();
	// startScan: looking for the saved sensor in the background.
	private boolean mScanning;
	// A screen's search.
	private boolean mSearching;
	// The registered sensor was seen by this search.
	private boolean mRegisteredSeen;
	// startSearch: the registered sensor is connected when seen.
	private boolean mConnectRegistered;
	// The adapter's LE scan runs, for the background scan or the search.
	private boolean mLeScan;

	public BtDevice(ServiceMain service){
		mService = service;
		// A missing BluetoothManager leaves mAdapter null. isEnabled then returns false, so
		// updateScan never calls the adapter.
		BluetoothManager manager = (BluetoothManager) service.getSystemService(Context.BLUETOOTH_SERVICE);
		mAdapter = manager == null ? null : manager.getAdapter();
	}

	public BluetoothAdapter getAdapter(){
		return mAdapter;
	}

	/**
	 * The phone can do Bluetooth LE.
	 */
	public boolean isBleSupported(){
		return mService.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
	}

	/**
	 * Bluetooth LE can be used here: the phone can do it and has an adapter.
	 */
	public boolean isSupported(){
		return isBleSupported() && mAdapter != null;
	}

	public boolean isEnabled(){
		return mAdapter != null && mAdapter.isEnabled();
	}

	/**
	 * Scans for the saved sensor (ServiceMain.mBtAddress) and connects it when seen.
	 */
	public void startScan(){
		mScanning = true;
		updateScan();
		// mScanning stays set only if the LE scan really runs. Example: Bluetooth off makes
		// isEnabled false, so updateScan does nothing, mLeScan stays false, and mScanning ends
		// false.
		mScanning = mLeScan;
	}

	public void stopScan(){
		mScanning = false;
		updateScan();
	}

	/**
	 * The screen follows the search: onStart now, then onTitle(name, or address when unnamed) for
	 * each sensor found, onFinish when the registered sensor is seen, onStop when the search ends,
	 * and onLocation(address) when a sensor's connection starts. With no search running, a new one
	 * starts with an empty list; with Bluetooth off it stops at once.
	 */
	public void transmit(RemoteServiceCallback callback){
		// Only a fresh search clears earlier screens and devices; a screen joining a running
		// search is caught up below.
		if(!mSearching){
			mCallbacks.clear();
			deviceList.clear();
			mRegisteredSeen = false;
		}

		mCallbacks.add(callback);
		mCallbacks.send(callback, SearchCallbacks.START, null);

		for(BluetoothDevice device : deviceList){
			mCallbacks.send(callback, SearchCallbacks.TITLE, getName(device));
		}

		if(mRegisteredSeen){
			mCallbacks.send(callback, SearchCallbacks.FINISH, null);
		}

		if(!mSearching){
			startScanning();
		}
	}

	/**
	 * Searches for the registered sensor and connects it when seen; the screens that follow the
	 * search hear of it.
	 */
	public void startSearch(){
		mConnectRegistered = true;

		if(!mSearching){
			mRegisteredSeen = false;
			startScanning();
		}else if(mRegisteredSeen){
			connectRegistered();
		}
	}

	private void startScanning(){
		mSearching = true;
		updateScan();

		// If the scan could not run, for example with Bluetooth off, the search ends at once and
		// the screen gets onStop.
		if(!mLeScan){
			stopSearch();
		}
	}

	public void stopSearch(){
		mConnectRegistered = false;

		if(mSearching){
			mSearching = false;
			updateScan();
			mCallbacks.send(SearchCallbacks.STOP, null);
		}
	}

	/**
	 * Lets go of the sensor: no scan picks it up again.
	 */
	public void release(){
		stopScan();
		stopSearch();
	}

	/**
	 * At the service's end: releases and forgets the screens.
	 */
	public void close(){
		release();
		mCallbacks.clear();
	}

	public String getDeviceAddress(int position){
		return deviceList.get(position).getAddress();
	}

	private void updateScan(){
		// One LE scan serves both flags. It stops only when neither flag wants it or Bluetooth is
		// off.
		boolean scan = (mScanning || mSearching) && isEnabled();

		if(scan && !mLeScan){
			// startLeScan's result is kept, so a refused start is tried again on the next
			// updateScan.
			mLeScan = mAdapter.startLeScan(this);
		}else if(!scan && mLeScan){
			mAdapter.stopLeScan(this);
			mLeScan = false;
		}
	}

	@Override
	public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord){
		String address = device.getAddress();

		// Devices are listed only during a screen's search; the background scan only watches for
		// the saved address.
		if(mSearching){
			boolean known = false;

			for(BluetoothDevice listed : deviceList){
				known |= listed.getAddress().equals(address);
			}

			if(!known){
				deviceList.add(device);
				mCallbacks.send(SearchCallbacks.TITLE, getName(device));
			}
		}

		if(address.equals(mService.mBtAddress)){
			if(mSearching && !mRegisteredSeen){
				mRegisteredSeen = true;
				mCallbacks.send(SearchCallbacks.FINISH, null);
			}

			// Either the background scan or startSearch leads to a connection. A search for a
			// screen alone only reports FINISH.
			if(mScanning || mConnectRegistered){
				connectRegistered();
			}
		}
	}

	private void connectRegistered(){
		// Both scans stop first, which also clears mConnectRegistered, so later results for the
		// same address do not connect again.
		release();

		if(mService.connect(mService.mBtAddress)){
			// LOCATION is sent only when ServiceMain.connect returns true.
			mCallbacks.send(SearchCallbacks.LOCATION, mService.mBtAddress);
		}
	}

	private static String getName(BluetoothDevice device){
		String name = device.getName();
		// A device with a null or empty name shows its address, so every row has a title.
		return name == null || name.length() == 0 ? device.getAddress() : name;
	}
}
