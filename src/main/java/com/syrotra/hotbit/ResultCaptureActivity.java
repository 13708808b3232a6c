/*
 * Sizes an empty placeholder layout to the display height minus the status bar and one dip, then
 * binds the app's remote service by its action string. The service connection, callback, map
 * listener and handler are separate objects, each constructed with this activity, and the fields
 * they can reach are package-visible. The binding made in onCreate is undone in onDestroy, which
 * unregisters the callback first. A save path travels back to the caller as the savepath_key
 * extra: setSavePath writes it and getSavePath reads it.
 */
package com.syrotra.hotbit;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.view.Display;
import android.widget.LinearLayout;

import com.syrotra.aidl.ExerciseData;
import com.syrotra.aidl.RemoteService;
import com.syrotra.aidl.RemoteServiceCallback;
import com.syrotra.database.ExerciseColumns;
import com.syrotra.database.GpsColumns;
import com.syrotra.database.HeartRateColumns;
import com.syrotra.resultview.ResultExerciseMap;
import com.syrotra.util.HeartRateConstants;
import com.syrotra.util.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class ResultCaptureActivity extends Activity implements ExerciseColumns, GpsColumns, HeartRateColumns, HeartRateConstants {

	ProgressDialog progressDialog;
	ResultCapture resultView;
	Context context;
	long exerciseIndex;
	ExerciseData exerciseData;
	ArrayList polylineOptionsList;
	String imagePath;
	protected Handler handler = new ResultCaptureHandler(this);
	
	List lapTimeList, gpsList, heartRateList;
	double[] distanceArr, speedArr, calorieArr, levelArr, vo2Arr, epocArr;
	int[] altitudeArr, heartRateArr;
	
	RemoteService service;
	boolean hasDistance, hasHeartRate;
	 
	ResultExerciseMap.IListener mapListener = new ResultCaptureListener(this);
	RemoteServiceCallback callback = new ResultCaptureCallback(this);
	 	 
	private ServiceConnection serviceConnection = new ResultCaptureServiceConnection(this);

	/**
	 * Static so that the launching activity can read its result intent. Returns null when no
	 * result intent came back. The key must match the one setSavePath writes.
	 */
	public static String getSavePath(Intent data){
		if(data == null)
			return null;
		else
			return data.getCharSequenceExtra("savepath_key").toString();
	}
	
	/**
	 * Stores the path under the same key that getSavePath reads.
	 */
	final void setSavePath(Intent data, String savePath){
		data.putExtra("savepath_key", savePath);
	}
		
	/**
	 * BIND_AUTO_CREATE creates the service if it is not running. The binder is delivered later to
	 * serviceConnection and is not returned here.
	 */
	private void bindCaptureService()
	{
		Intent serviceIntent = new Intent("com.syrotra.hotbit.startservice");
		bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);	
	}
		
	/**
	 * The dialog is only built here, not shown. Touches outside it do not dismiss it.
	 */
	private void setupProgressDialog(){
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.processing));
		progressDialog.setCanceledOnTouchOutside(false);
	}

	/**
	 * The callback is unregistered before unbinding, while the binder can still be called. This is
	 * skipped while service is null. A RemoteException is only printed, so unbindService
	 * always runs.
	 */
	private void unbindCaptureService()
	{
		try {
			if(service != null)
				service.unregisterCallback(callback);
		} catch(RemoteException ex) {
			ex.printStackTrace();
		}
		unbindService(serviceConnection);
	}
	
	/**
	 * Looks up the platform's status_bar_height dimension by name. When the resource is missing
	 * the id is 0, so the method returns 0 and the caller subtracts nothing.
	 */
	public int getStatusBarHeight() { 
		int result = 0;
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = getResources().getDimensionPixelSize(resourceId);
		} 
		return result;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);		
		
		setContentView(R.layout.result_capture);
		
		resultView = (ResultCapture) findViewById(R.id.result_capture);
		LinearLayout layout = (LinearLayout) findViewById(R.id.empty_layout);
		
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point(0, 0);
		display.getSize(size);
		
		// Example: a 1920-pixel display with a 72-pixel status bar and 1 dip equal to 3 pixels
		// gives 1920 - 72 - 3 = 1845. The cast truncates any fraction.
		int height = (int) (size.y - getStatusBarHeight() - ImageUtils.dipToPixels(1.0f, this));
		int width = size.x;
		
		// The placeholder takes the full display width and the reduced height computed above.
		layout.setLayoutParams(new LinearLayout.LayoutParams(width, height));
		
		context = ResultCaptureActivity.this;
		setupProgressDialog();
		// Starts the binding, which onDestroy undoes through unbindCaptureService.
		bindCaptureService();	
	}	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unbindCaptureService();
	}
	
}
