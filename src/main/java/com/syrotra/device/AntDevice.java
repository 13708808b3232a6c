/*
 * Runs the ANT+ search that screens watch, and the channel to the chosen sensor. transmit and
 * startSearch start the SensorSearch; its onSensorFound adds new sensors to deviceList and tells
 * the screens through SearchCallbacks. connect(sensor) stops the search, closes any channel,
 * stores the sensor's number and opens a HeartRateChannel, and its onOpened marks the link
 * connected. mRegisteredSeen is reset only when a new search begins; mConnectRegistered is cleared
 * by stopSearch.
 */
package com.syrotra.device;

import com.dsi.ant.plugins.antplus.pcc.AntSensor;
import com.dsi.ant.plugins.antplus.pcc.HeartRateChannel;
import com.dsi.ant.plugins.antplus.pcc.SensorSearch;
import com.syrotra.aidl.RemoteServiceCallback;
import com.syrotra.service.ServiceMain;

import java.util.ArrayList;

/**
 * ANT+ heart-rate sensors, through the ANT+ plug-in. The chosen sensor's number is kept in
 * ServiceMain.mAntAddress (0: none), and the service receives the sensor's heart rate through
 * onNewHeartRateData. Everything runs on the main looper.
 */
public class AntDevice implements SensorSearch.Listener, HeartRateChannel.Listener{

	private final ServiceMain mService;
	/**
	 * The sensors found by the search, in the order the screens were told of them: a screen's
	 * position is an index here.
	 */
	public ArrayList<AntSensor> deviceList = new ArrayList<AntSensor>();
	private final SearchCallbacks mCallbacks = new SearchCallbacks();
	private final SensorSearch mSearch = new SensorSearch(this);
	private boolean mSearching;
	// The registered sensor was seen by this search.
	private boolean mRegisteredSeen;
	// startSearch: the registered sensor is connected when seen.
	private boolean mConnectRegistered;
	private HeartRateChannel mChannel;
	private boolean mConnected;

	public AntDevice(ServiceMain service){
		mService = service;
	}

	/**
	 * Opens the channel to the registered sensor, which connects when it is in range.
	 */
	public void open(){
		// Requires a registered number and no open channel, so repeated calls never open a second
		// channel.
		if(mService.mAntAddress != 0 && mChannel == null){
			mChannel = HeartRateChannel.open(mService.mAntAddress, mService, this);
		}
	}

	/**
	 * Gives up a channel opened by open() that has not connected yet.
	 */
	public void stopScan(){
		if(!mConnected){
			disconnect();
		}
	}

	public void close(){
		stopSearch();
		disconnect();
	}

	/**
	 * At the service's end: closes and forgets the screens.
	 */
	public void destroy(){
		close();
		mCallbacks.clear();
	}

	/**
	 * The screen follows the search: onStart now, then onTitle(name) for each sensor found,
	 * onFinish when the registered sensor is seen, onStop when the search ends, and
	 * onLocation(name) when a sensor is connected. With no search running, a new one starts with an
	 * empty list.
	 */
	public void transmit(RemoteServiceCallback callback){
		// A screen that joins a running search keeps the list found so far. Only a fresh search
		// drops earlier screens and sensors.
		if(!mSearching){
			mCallbacks.clear();
			deviceList.clear();
			mRegisteredSeen = false;
		}

		mCallbacks.add(callback);
		mCallbacks.send(callback, SearchCallbacks.START, null);

		// Replays, in list order, the sensors found before this screen joined.
		for(AntSensor sensor : deviceList){
			mCallbacks.send(callback, SearchCallbacks.TITLE, sensor.name);
		}

		if(mRegisteredSeen){
			mCallbacks.send(callback, SearchCallbacks.FINISH, null);
		}

		if(!mSearching){
			mSearching = true;
			mSearch.start();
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
			mSearching = true;
			mSearch.start();
		}else if(mRegisteredSeen){
			for(AntSensor sensor : deviceList){
				if(sensor.number == mService.mAntAddress){
					connect(sensor);
					return;
				}
			}
		}
	}

	public void stopSearch(){
		mConnectRegistered = false;

		if(mSearching){
			mSearching = false;
			mSearch.stop();
			mCallbacks.send(SearchCallbacks.STOP, null);
		}
	}

	public boolean isSearching(){
		return mSearching;
	}

	/**
	 * Registers and connects the sensor at this position of deviceList.
	 */
	public void connect(int position){
		if(position >= 0 && position < deviceList.size()){
			connect(deviceList.get(position));
		}
	}

	private void connect(AntSensor sensor){
		// stopSearch clears mConnectRegistered, so later reports of the same sensor do not reopen
		// the channel. disconnect closes any earlier channel before the new number is stored.
		stopSearch();
		disconnect();
		mService.mAntAddress = sensor.number;
		mChannel = HeartRateChannel.open(sensor.number, mService, this);
	}

	/**
	 * Closes the channel; the registered number is kept.
	 */
	public void disconnect(){
		if(mChannel != null){
			mChannel.close();
			mChannel = null;
		}
		mConnected = false;
	}

	public boolean isConnected(){
		return mConnected;
	}

	@Override
	public void onSensorFound(AntSensor sensor){
		boolean known = false;

		// Sensors are matched by number, so a sensor reported twice is listed and announced once.
		for(AntSensor listed : deviceList){
			known |= listed.number == sensor.number;
		}

		if(!known){
			deviceList.add(sensor);
			mCallbacks.send(SearchCallbacks.TITLE, sensor.name);
		}

		// FINISH goes out once per search. A connection is made only while startSearch's request
		// still stands.
		if(sensor.number == mService.mAntAddress){
			if(!mRegisteredSeen){
				mRegisteredSeen = true;
				mCallbacks.send(SearchCallbacks.FINISH, null);
			}

			if(mConnectRegistered){
				connect(sensor);
			}
		}
	}

	@Override
	public void onOpened(AntSensor sensor){
		mConnected = true;
		mCallbacks.send(SearchCallbacks.LOCATION, sensor.name);
	}

	@Override
	public void onNotFound(int number){
		// Clearing the channel lets open() try again; mConnected is left unchanged.
		mChannel = null;
	}
}
