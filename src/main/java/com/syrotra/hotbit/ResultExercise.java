/*
 * Shows an exercise result in a ViewPager whose action-bar tabs and pages follow each other, with
 * a remote service bound and a progress dialog prepared in onCreate. The handler, service
 * connection, callback and finish receiver are separate objects, each built with this activity,
 * and the adapter, data lists and arrays are package-visible fields. The share menu opens
 * ResultCaptureActivity with request 21 and hands the returned image path to shareImage. A back
 * press in editable mode asks for confirmation through CustomDialog with request 3. onDestroy
 * undoes the receiver registration and service binding made in onCreate.
 */
package com.syrotra.hotbit;

import android.app.ActionBar;
import android.app.Activity;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.os.RemoteException;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.syrotra.adapter.ResultPageAdapter;
import com.syrotra.aidl.ExerciseData;
import com.syrotra.aidl.RemoteService;
import com.syrotra.aidl.RemoteServiceCallback;
import com.syrotra.database.ExerciseColumns;
import com.syrotra.database.GpsColumns;
import com.syrotra.database.HeartRateColumns;
import com.syrotra.util.AppUtils;
import com.syrotra.util.HeartRateConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ResultExercise extends Activity implements ActionBar.TabListener, ViewPager.OnPageChangeListener,
																 ExerciseColumns, GpsColumns, HeartRateColumns, HeartRateConstants {

	// the main part
	ActionBar actionBar;
	/**
	 * Kept so that immersive mode can be reapplied after page changes and focus changes, not only
	 * in onCreate.
	 */
	private View decorView;
	/**
	 * Listens for the app's activityfinish and exit broadcasts. It is registered in onCreate and
	 * unregistered in onDestroy.
	 */
	private BroadcastReceiver finishReceiver;

	// the part interactive - view pager
	ViewPager viewPager;
	/**
	 * onBackPressed and onDestroy check this for null before using it.
	 */
	ResultPageAdapter pageAdapter;
	
	boolean hasDistance;
	boolean hasHeartRate;
	
	long exerciseIndex;
	protected Handler handler = new ResultExerciseHandler(this);
	ProgressDialog progressDialog;
	
	RemoteService service;
	RemoteServiceCallback callback = new ResultExerciseCallback(this);

	ArrayList polylineOptionsList;
	ExerciseData exerciseData;
	ArrayList<Integer> tabIcons;
	List lapTimeList, gpsList, heartRateList; 
	double[] distanceArr, speedArr, calorieArr, levelArr, vo2Arr, epocArr; 
	int[] altitudeArr, heartRateArr;
	
	private ServiceConnection serviceConnection = new ResultExerciseServiceConnection(this);
	
	/**
	 * Package name that gates sharing: the share menu item opens the capture screen only when this
	 * package is installed.
	 */
	private static String kakaoPackageName = "com.kakao.talk"; //카카오톡패키지 정보
	
	/**
	 * Both actions go to the same receiver, so either broadcast reaches this activity.
	 */
	private void registerFinishReceiver() {
		finishReceiver = new ResultExerciseFinishReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.syrotra.hotbit.activityfinish");
		intentFilter.addAction("com.syrotra.hotbit.exit");
		registerReceiver(finishReceiver, intentFilter);
	}

	/**
	 * Builds one explicit ACTION_SEND intent for each resolved activity whose package name
	 * contains the gated package name, each carrying the image file URI as EXTRA_STREAM. The first
	 * intent becomes the chooser's main target and the rest go in EXTRA_INITIAL_INTENTS. If
	 * handlers exist but none match, the store listing opens instead. If no activity handles image
	 * sends at all, nothing happens.
	 */
	private void shareImage(String imagePath) {
		Uri imageUri = Uri.fromFile(new File(imagePath));		
		List<Intent> targetedShareIntents = new ArrayList<Intent>();
		Intent shareIntent = new Intent();
		shareIntent.setAction(Intent.ACTION_SEND);
		shareIntent.setType("image/*");
		PackageManager pManager = this.getPackageManager();
		List<ResolveInfo> resInfo = pManager.queryIntentActivities(shareIntent,	0);
		if (!resInfo.isEmpty()) {
			System.out.println("Have package");
			for (ResolveInfo resolveInfo : resInfo) {
				String packageName = resolveInfo.activityInfo.packageName;
				Log.i("Package Name", packageName);
				if (packageName.contains("com.kakao.talk")) {
					Intent intent = new Intent();
					intent.setComponent(new ComponentName(packageName,
							resolveInfo.activityInfo.name));
					intent.setAction(Intent.ACTION_SEND);
					intent.setType("image/*");
					intent.putExtra(Intent.EXTRA_STREAM, imageUri);
					intent.setPackage(packageName);
					targetedShareIntents.add(intent);
				}
			}
			if (!targetedShareIntents.isEmpty()) {
				System.out.println("Have Intent");
				// remove(0) takes the first match out so it is not offered twice. With three
				// matches, one becomes the chooser target and two become initial intents.
				Intent chooserIntent = Intent.createChooser(
						targetedShareIntents.remove(0), "Choose app to share");
				chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
						targetedShareIntents.toArray(new Parcelable[] {}));
				startActivity(chooserIntent);
				return;
			} else {
				Intent marketLaunch = new Intent(Intent.ACTION_VIEW);
				marketLaunch.setData(Uri.parse("market://details?id=com.kakao.talk"));
				startActivity(marketLaunch);
			}
		}
	}
	   
	/**
	 * Builds the dialog and posts message 311 to the handler after 500 ms. This method does not
	 * show the dialog itself.
	 */
	private void showProgressDialog() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.processing));
		progressDialog.setCanceledOnTouchOutside(false);
		handler.sendEmptyMessageDelayed(311,
		500L);
	}

	
	private void bindRemoteService()
	{
		// Same implicit action that the other screens bind with. The binder is delivered to
		// serviceConnection.
		Intent serviceIntent = new Intent("com.syrotra.hotbit.startservice");
		bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);	
	}

	
	/**
	 * The callback is unregistered before unbinding, and only when service is set. A
	 * RemoteException is printed so unbindService still runs.
	 */
	private void unbindRemoteService()
	{
		try {
			if(service != null)
				service.unregisterCallback(callback);
		} catch(RemoteException ex) {
			ex.printStackTrace();
		}
		unbindService(serviceConnection);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);			
		decorView = getWindow().getDecorView();
		AppUtils.setImmersive(decorView);
		setContentView(R.layout.result_exercise);
		// Binding only starts the connection. The connection callback arrives on the main thread
		// after onCreate returns, so the views set up below already exist by then.
		bindRemoteService();
				
		actionBar = getActionBar();
		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
		// Tab mode lets onTabSelected and onPageSelected drive each other.
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		
		viewPager = (ViewPager) findViewById(R.id.result_pager);
		showProgressDialog();
		registerFinishReceiver();
	}
	
	@Override
    public void onBackPressed() {  
		// In editable mode, back does not leave the screen. It opens CustomDialog with request
		// code 3, and onActivityResult passes the returned flags to setDescriptionStatus.
		if(pageAdapter != null && pageAdapter.isEditableMode()) {
			Intent customDialogIntent = new Intent(this, CustomDialog.class);
			customDialogIntent.putExtra("dialogSort", 3);
			startActivityForResult(customDialogIntent, 3);
		} else {
			super.onBackPressed();
		}
	  }  
	
	   @Override
	    public boolean onPrepareOptionsMenu(Menu menu) {
	       return super.onPrepareOptionsMenu(menu);
	   }
	   
	   @Override
	   public boolean onCreateOptionsMenu(Menu menu) {
	        getMenuInflater().inflate(R.menu.exerise_result, menu);
	        return super.onCreateOptionsMenu(menu);
	    }
	    
		@Override
		public void onTabReselected(ActionBar.Tab tab, FragmentTransaction transaction) {
		}

		@Override
		public void onTabSelected(ActionBar.Tab tab, FragmentTransaction transaction) {
			viewPager.setCurrentItem(tab.getPosition());			
		}

		@Override
		public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction transaction) {
		}

		@Override
		public void onPageScrollStateChanged (int state) {		
		}
		
		@Override
		public void onPageSelected(int pos){
			// Page 1 gets a network notice. With at least one location the adapter receives the
			// real connectivity state; with none it receives true.
			if(pos == 1){
				if(pageAdapter.getLocationSize() > 0){
					pageAdapter.setNetworkMessage(AppUtils.isNetworkConnected(this));
				} else {
					pageAdapter.setNetworkMessage(true);
				}
			}
			
			// Update the tabs visibility depending on the page shown
			actionBar.setSelectedNavigationItem(pos);
		
			pageAdapter.setSoftInput(pos);
			AppUtils.setImmersive(decorView);
		}

		@Override
		public void onPageScrolled(int pos, float positionOffset, int positionOffsetPixels){
		}
		
		@Override
		protected void onDestroy() {
			super.onDestroy();
			unregisterReceiver(finishReceiver);
			// Makes the same setSoftInput(0) call that onPageSelected makes for page 0.
			if(pageAdapter != null) pageAdapter.setSoftInput(0);
			unbindRemoteService();
		}
		
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			// These request codes match the ones given to startActivityForResult: 3 from
			// onBackPressed and 21 from the share menu.
			switch (requestCode) {
			case 3:
				if(data != null) {
					// The dialog reports its choice through the intent's flags, not through
					// extras.
					int flag = data.getFlags();
					pageAdapter.setDescriptionStatus(flag);					
				}
				break;
			case 21:
				// no result intent when the capture screen was left without saving
				if(data != null) {
					// The path is read with the key that ResultCaptureActivity writes.
					String imagePath = ResultCaptureActivity.getSavePath(data);
					shareImage(imagePath);
				}
				break;
			default:
				break;
			}
		}
		
		/**
		 * Scans every installed package and returns true only on an exact name match with
		 * packageName.
		 */
		public boolean isPackageInstalled(Context context, String packageName){
	        // GET_ACTIVITIES also fills each package's activity list, which this check never
	        // reads.
	        List<PackageInfo> allPackages = context.getPackageManager().getInstalledPackages (PackageManager.GET_ACTIVITIES);
	        for (PackageInfo info : allPackages)
	        	if(info != null && info.packageName != null && info.packageName.equals(packageName)) return true;
	        return false;
	    }
		
		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			
			switch (item.getItemId()) {
			case android.R.id.home:
				finish();	
				break;
			case R.id.result_share_menu:
				// The capture screen opens only when the gated package is installed. Otherwise
				// message 315 goes to the handler with no delay.
				if(isPackageInstalled(this, ResultExercise.kakaoPackageName)){
					Intent intent = new Intent(this, ResultCaptureActivity.class);
					startActivityForResult(intent, 21);
				} else {
					handler.sendEmptyMessageDelayed(315, 0L);
				}
				
				break;
			default:
				break;
			}
			// Returns true for every item, unhandled ones included, so each selection counts as
			// consumed here.
			return true;
		}
		
		@Override
		public void onWindowFocusChanged(boolean hasFocus) {
			super.onWindowFocusChanged(hasFocus);
			// The system can clear immersive flags when the window regains focus, so they are
			// reapplied on every focus change.
			AppUtils.setImmersive(decorView);
		}
}
