/*
 * Finds a heart-rate sensor through the bound remote service. Each search start clears
 * heartRateAdapter, asks the service to search, and arms a 30-second timeout as handler message 0.
 * The service connection, callback and timeout handler are separate objects built with this
 * activity, reaching package-visible fields such as deviceService and isSearching. onClick starts
 * or stops searches, onItemClick picks a found device or reconnects a registered one, and
 * updateButtons switches the controls between start and stop states. onDestroy unregisters the
 * callback, unbinds the service and removes the finish receiver.
 */
package com.syrotra.hotbit;

import android.app.ActionBar;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syrotra.adapter.HeartRateDeviceAdapter;
import com.syrotra.adapter.RegisteredAntAdapter;
import com.syrotra.aidl.RemoteService;
import com.syrotra.aidl.RemoteServiceCallback;
import com.syrotra.util.AppUtils;
import com.syrotra.util.HeartRateConstants;

/**
 * Heart-rate sensor search over ANT and Bluetooth. The ANT search is always offered, as the ANT+
 * plug-in is always there; the bleSupport extra, false when absent, adds the Bluetooth search.
 */
public class SearchAntDevice extends Activity implements View.OnClickListener,
AdapterView.OnItemClickListener, HeartRateConstants {

	private boolean antSupported, bleSupported;
	private View decorView;

	HeartRateDeviceAdapter heartRateAdapter;
	RegisteredAntAdapter registeredAdapter;
	
	private ListView antListView;	
	private Button antStartButton, btStartButton, antOnlyButton, btOnlyButton, stopButton;
	
	ListView registeredListView;
	TextView searchingText;
	ImageView progressImage;
	private ActionBar actionBar;
	boolean isSearching;
	private BroadcastReceiver finishReceiver;
	/**
	 * Message 0 is the search timeout. It is sent 30000 ms (30 s) after each search start and
	 * removed on stop or when a device is chosen.
	 */
	private Handler timeoutHandler = new SearchAntHandler(this);

	RemoteService deviceService;
	/**
	 * Delivers the binder that every deviceService call below depends on.
	 */
	private ServiceConnection serviceConnection = new SearchAntServiceConnection(this);
	RemoteServiceCallback deviceCallback = new SearchAntCallback(this);

	private void bindDeviceService() {
		Intent serviceIntent = new Intent("com.syrotra.hotbit.startservice");
		bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
	}

	/**
	 * true shows the start controls for the supported radios: both start buttons when both are
	 * supported, otherwise the matching only-button, and hides stop. false hides every start
	 * button and shows stop.
	 */
	final void updateButtons(boolean isEnabled) {
		if (isEnabled) {
			stopButton.setVisibility(View.INVISIBLE);
			if (antSupported && bleSupported) {
				antStartButton.setVisibility(View.VISIBLE);
				btStartButton.setVisibility(View.VISIBLE);
			} else if (antSupported) {
				antStartButton.setVisibility(View.GONE);
				btStartButton.setVisibility(View.GONE);
				antOnlyButton.setVisibility(View.VISIBLE);
			} else if (bleSupported) {
				antStartButton.setVisibility(View.GONE);
				btStartButton.setVisibility(View.GONE);
				btOnlyButton.setVisibility(View.VISIBLE);
			}
		} else {
			antStartButton.setVisibility(View.GONE);
			btStartButton.setVisibility(View.GONE);
			antOnlyButton.setVisibility(View.GONE);
			btOnlyButton.setVisibility(View.GONE);
			stopButton.setVisibility(View.VISIBLE);
		}
	}

	private void unbindDeviceService() {
		unbindService(serviceConnection);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// The callback is unregistered before unbinding. A RemoteException is only printed, so
		// unbinding and receiver removal still run.
		try {
			if (deviceService != null)
				deviceService.unregisterCallback(deviceCallback);
		} catch (RemoteException ex) {
			ex.printStackTrace();
		}

		unbindDeviceService();
		unregisterReceiver(finishReceiver);
		isSearching = false;
	}

	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// All service calls share one try block: a RemoteException skips the rest of the branch
		// and is printed.
		try {
			switch (parent.getId()) {
			case R.id.ant_listview :
				// Choosing a found device cancels the pending timeout, hands the position to the
				// service, then empties the list.
				timeoutHandler.removeMessages(0);
				deviceService.onItemClick(position);
				heartRateAdapter.deviceListClear();
				break;
			case R.id.registered_ant_listview :
				// If a device is already connected, choosing a registered entry just broadcasts
				// activityfinish, which this activity's own finish receiver also listens for.
				if (deviceService.isConnectedDevice()) {
					Intent intent = new Intent("com.syrotra.hotbit.activityfinish");
					sendBroadcast(intent);
				} else {
					timeoutHandler.removeMessages(0);
					// A non-empty Bluetooth address selects the Bluetooth path. If Bluetooth is
					// off, the user is only asked to enable it and no search starts. Otherwise
					// onStart is called directly on the callback, the matching radio is searched
					// with true, and the timeout is armed.
					if (deviceService.getBTAddress().length() != 0
							&& !deviceService.isBLE_Enable()) {
						Intent enableBTIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
						startActivity(enableBTIntent);
					} else {
						deviceCallback.onStart();
						if (deviceService.getBTAddress().length() != 0)
							deviceService.searchBtDevice(true);
						else
							deviceService.searchAntDevice(true);
						timeoutHandler.sendEmptyMessageDelayed(0, 30000L);
					}
				}
				break;
			default:
				break;
			}
		} catch(RemoteException e){
			e.printStackTrace();
		}		
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		default:
			break;
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		try {
		// Each radio's dual-mode and only-mode buttons share a case, so both start the same
		// search. Searches started here pass false, while reconnects of registered devices pass
		// true.
		switch (v.getId()) {
		case R.id.search_ant_start :
		case R.id.search_ant_only :
			heartRateAdapter.deviceListClear();
			deviceService.antClearList();
			deviceService.searchAntDevice(false);
			timeoutHandler.sendEmptyMessageDelayed(0, 30000L);
			break;
		case R.id.search_bt_start :
		case R.id.search_bt_only :
			// With Bluetooth off, only the enable request starts, and the button must be pressed
			// again afterwards.
			if(!deviceService.isBLE_Enable()){
				Intent enableBTIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
				startActivity(enableBTIntent);
			} else {				
				heartRateAdapter.deviceListClear();
				deviceService.antClearList();
				deviceService.searchBtDevice(false);
				timeoutHandler.sendEmptyMessageDelayed(0, 30000L);
			}			
			break;
		case R.id.search_stop :
			// Stop cancels the timeout but does not change button visibility here.
			deviceService.stopSearchHRDevice();
			timeoutHandler.removeMessages(0);
			break;
		}
		} catch(RemoteException e){
			e.printStackTrace();
		};
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void registerFinishReceiver() {
		finishReceiver = new SearchDeviceFinishReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.syrotra.hotbit.activityfinish");
		intentFilter.addAction("com.syrotra.hotbit.exit");
		registerReceiver(finishReceiver, intentFilter);
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		AppUtils.setImmersive(decorView);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		decorView = getWindow().getDecorView();
		AppUtils.setImmersive(decorView);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_ant);
		bindDeviceService();
		
		actionBar = getActionBar();
		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);

		Intent intent = getIntent();
		antSupported = true;
		bleSupported = intent.getBooleanExtra("bleSupport", false);

		registeredListView = (ListView) findViewById(R.id.registered_ant_listview);
		antListView = (ListView) findViewById(R.id.ant_listview);
		searchingText = (TextView) findViewById(R.id.ant_list_searching);
		progressImage = (ImageView) findViewById(R.id.ant_progress);

		antStartButton = (Button) findViewById(R.id.search_ant_start);
		btStartButton = (Button) findViewById(R.id.search_bt_start);
		antOnlyButton = (Button) findViewById(R.id.search_ant_only);
		btOnlyButton = (Button) findViewById(R.id.search_bt_only);
		stopButton = (Button) findViewById(R.id.search_stop);
		
		// These starting visibilities are overridden by updateButtons(true) below. When bleSupport
		// is false, that call hides both start buttons and shows the ANT-only button.
		antStartButton.setVisibility(View.VISIBLE);
		btStartButton.setVisibility(View.VISIBLE);
		stopButton.setVisibility(View.INVISIBLE);
		
		antListView.setOnItemClickListener(this);
		registeredListView.setOnItemClickListener(this);
		antStartButton.setOnClickListener(this);
		btStartButton.setOnClickListener(this);
		antOnlyButton.setOnClickListener(this);
		btOnlyButton.setOnClickListener(this);
		stopButton.setOnClickListener(this);
		updateButtons(true);
		
		heartRateAdapter = new HeartRateDeviceAdapter(this);
		antListView.setAdapter(heartRateAdapter);
		registerFinishReceiver();
		
		// The progress image's background in the layout must be an AnimationDrawable for this cast
		// to succeed.
		AnimationDrawable animation = (AnimationDrawable) progressImage.getBackground();
		animation.start();
	}
}
