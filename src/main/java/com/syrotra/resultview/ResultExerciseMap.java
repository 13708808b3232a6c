/*
 * Shows a finished exercise on a Google map inside an inflated layout. setResultExerciseMap binds
 * the map from the activity's fragment and stores the data. It then calls setMapData, which frames
 * the camera on the route's start and end points, places start and end markers, fills the
 * distance, duration and speed texts, and hands the polylines to mMapHandler to add in batches.
 * onMapLoaded sends message 314 to the caller's progress Handler and cancels the pending timeout;
 * otherwise mDrawMapTimeOut sends 314 ten seconds after setMapData. onFinishInflate must have run
 * before setResultExerciseMap, because it looks up the views the later steps use. saveScreen lays
 * the view's drawing cache over a map snapshot and passes the result to an IListener.
 */
package com.syrotra.resultview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.syrotra.aidl.ExerciseData;
import com.syrotra.util.AppUtils;
import com.syrotra.util.HeartRateConstants;
import com.syrotra.hotbit.R;

import java.util.ArrayList;
import java.util.List;

public class ResultExerciseMap extends FrameLayout implements View.OnClickListener, GoogleMap.OnMapLoadedCallback,
		HeartRateConstants {
	/**
	 * Activity given to setResultExerciseMap; it supplies the map fragment and the resources for
	 * the lock button's icons.
	 */
	private Activity mParent;
	private RelativeLayout mResultLayout;
	/**
	 * Raw list whose elements are cast to PolylineOptions wherever they are read;
	 * setResultExerciseMap sets it, and it must be non-null before setMapData calls size on it.
	 */
	ArrayList mPolylineOptionsList;
	GoogleMap mMap;
	private Marker marker;
	private ImageButton mGpsLock;
	private ExerciseData mExerciseData;
	/**
	 * Count of polylines mMapHandler has not yet added; the items at indexes remainPolylineNum-1
	 * down to 0 are still pending.
	 */
	int remainPolylineNum;

	private TextView distanceInMap;
	private TextView durationInMap;
	private TextView speedInMap;
	private LatLng centerLocation;
	private LatLng firstLocation;

	private LinearLayout mNetworkErrorView;
	private LinearLayout mNoItemLayout;

	/**
	 * Its delayed message comes from the end of setMapData; forwarding 314 here lets mProgress
	 * finish even if onMapLoaded never runs.
	 */
	private Handler mDrawMapTimeOut = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			mProgress.sendEmptyMessage(314);
		}
	};

	// Adds the polylines in batches of 100, re-posting itself until all are drawn
	Handler mMapHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			final int POLYLINES_PER_PASS = 100;
			// With 250 polylines, the passes add indexes 249 to 150, then 149 to 50, then 49 to 0,
			// so the list is drawn from its end back to its start. Each pass is a separate
			// message, so the looper can handle other messages between passes.
			int currRemain = remainPolylineNum;
			if (currRemain < POLYLINES_PER_PASS) {
				for (int i = currRemain; i > 0; i--) {
					PolylineOptions options = (PolylineOptions) mPolylineOptionsList
							.get(i - 1);
					mMap.addPolyline(options);
				}
			} else {
				for (int i = currRemain; i > (currRemain - POLYLINES_PER_PASS); i--) {
					PolylineOptions options = (PolylineOptions) mPolylineOptionsList
							.get(i - 1);
					mMap.addPolyline(options);
				}
				remainPolylineNum -= POLYLINES_PER_PASS;
				// With exactly 100 left this branch runs, leaves 0, and posts one more pass that
				// adds nothing.
				mMapHandler.sendEmptyMessage(0);
			}
		}
	};

	Handler mProgress;

	private Context mContext;
	private boolean isCaptureView;

	public ResultExerciseMap(Context context) {
		super(context);
	}

	public ResultExerciseMap(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ResultExerciseMap(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Only the start marker is kept in a field, so each call removes the previous start marker;
	 * the end markers placed in setMapData are not tracked here.
	 */
	private void addMarker(LatLng location) {
		if (marker != null)
			marker.remove();

		if (mMap != null) {
			marker = mMap.addMarker(new MarkerOptions().position(location));
			marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_start_map));
		}
	}

	private double deg2rad(double deg) {
		return (deg * Math.PI / 180.0);
	}

	// Zoom level derived from the circle's radius, taking a radius of 500 as zoom 16,
	// reduced by 0.6 and never below 1. A radius of 0 (start and end in one place) counts as 500.
	public float getZoomLevel(Circle circle) {
		float zoomLevel = 1;
		if (circle != null) {
			final int MAP_VIEW_LENGTH = 500;
			double radius = circle.getRadius();
			double scale = radius > 0 ? radius / MAP_VIEW_LENGTH : 1;
			// Example: radius 1000 gives scale 2, zoom 15 and a result of 14.4; radius 250 gives
			// 17 and 16.4; a null circle leaves 1, and 1 is returned.
			zoomLevel =

			(float) (16 - Math.log(scale) / Math.log(2));
		}

		return (zoomLevel - 0.6f < 1) ? 1 : zoomLevel - 0.6f;
	}

	private void moveCamera(LatLng location, float zoomLevel) {
		if (mMap != null) {
			float currentZoomLevel = mMap.getCameraPosition().zoom;
			// Exact float comparison: only a current zoom of precisely 16 is kept and the camera
			// just recenters; any other current zoom is replaced by zoomLevel.
			if (currentZoomLevel != 16) {
				mMap.moveCamera((CameraUpdateFactory.newLatLngZoom(location, zoomLevel)));
			} else {
				mMap.moveCamera(CameraUpdateFactory.newLatLng(location));
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gps_lock:
			if (mMap != null) {
				// Scroll gestures turned off is the locked state, shown with button_position_on;
				// each tap flips the state. The map starts locked because setResultExerciseMap
				// disables scrolling.
				if (mMap.getUiSettings().isScrollGesturesEnabled()) {
					mMap.getUiSettings().setScrollGesturesEnabled(false);
					mGpsLock.setImageDrawable(mParent.getResources()
							.getDrawable(R.drawable.button_position_on));
				} else {
					mMap.getUiSettings().setScrollGesturesEnabled(true);
					mGpsLock.setImageDrawable(mParent.getResources()
							.getDrawable(R.drawable.button_position_off));

				}
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// gps_lock must be in the layout, since a listener is set on it at once.
		// setResultExerciseMap and setMapData use these fields, so inflation must finish before
		// either runs.
		mNetworkErrorView = (LinearLayout) findViewById(R.id.network_disconnect_layout);

		distanceInMap = (TextView) findViewById(R.id.distance);
		durationInMap = (TextView) findViewById(R.id.duration);
		speedInMap = (TextView) findViewById(R.id.speed);

		mGpsLock = (ImageButton) findViewById(R.id.gps_lock);
		mGpsLock.setOnClickListener(this);

		mResultLayout = (RelativeLayout) findViewById(R.id.map_layout);
		mNoItemLayout = (LinearLayout) findViewById(R.id.no_item);

		isCaptureView = false;
	}

	@Override
	public void onMapLoaded() {
		mProgress.sendEmptyMessage(314);
		// Cancels the timeout that setMapData schedules; the what value must match the one used
		// there.
		mDrawMapTimeOut.removeMessages(134217728);

	}

	private double rad2deg(double rad) {
		return (rad * 180.0 / Math.PI);
	}

	// This formula is to
	// measure distance from longitude and latitude
	// which is used to determine the radius of a map
	public double calDistance(double latitude1, double longitude1,
			double latitude2, double longitude2) {
		double theta = 0, dist = 0;
		theta = longitude1 - longitude2;

		// Spherical law of cosines: dist becomes the cosine of the central angle between the two
		// points.
		dist = Math.sin(deg2rad(latitude1)) * Math.sin(deg2rad(latitude2))
				+ Math.cos(deg2rad(latitude1)) * Math.cos(deg2rad(latitude2))
				* Math.cos(deg2rad(theta));

		// Rounding can take the cosine of one point to itself just above 1, where acos is NaN.
		dist = Math.acos(Math.min(dist, 1));
		// The angle in degrees times 60 gives nautical miles, times 1.1515 statute miles, times
		// 1.609344 kilometres, times 1000 metres. For two points one degree of latitude apart on
		// one meridian: 69.09 miles, about 111.19 km, about 111190 m. acos returns 0 to π, so the
		// result is never negative.
		dist = rad2deg(dist);
		dist = dist * 60 * 1.1515;
		dist = (dist * 1.609344) * 1000;

		return dist;
	}
	Bitmap basebitmap;
	public Bitmap getBitmap(final IListener listener){
		// Returns the image taken by the latest saveScreen call; it is null before the first one.
		return basebitmap;
	}
	
	private void setMapData() {
		// The start and end coordinates are read from these four ExerciseData getters, paired as
		// shown.
		double startLatitude = mExerciseData.getEpocKCalorie();
		double endLatitude = mExerciseData.getDistanceMark();
		double startLongitude = mExerciseData.getHeightFactor();
		double endLongitude = mExerciseData.getWeightFactor();

		if (mMap != null)
			mMap.setOnMapLoadedCallback(this);

		// The midpoint is the plain average of the coordinates: start (37.0, 127.0) and end (37.2,
		// 127.4) give (37.1, 127.2).
		centerLocation = new LatLng((startLatitude + endLatitude) / 2, (startLongitude + endLongitude) / 2);
		double distance = calDistance(endLatitude, endLongitude, startLatitude, startLongitude);

		// A circle centred on the midpoint with half the start–end distance as radius passes
		// through both ends. Points 1000 m apart give a radius of 500 and a zoom of 16 − 0.6 =
		// 15.4.
		CircleOptions circleOptions = new CircleOptions().center(new LatLng(centerLocation.latitude, centerLocation.longitude)).radius(distance / 2).strokeColor(Color.RED);
		float zoomLevel = 1;
		if (mMap != null) {
			// The circle exists only so getZoomLevel can read its radius, and it is removed right
			// after.
			Circle circle = mMap.addCircle(circleOptions);
			circle.setVisible(true);
			zoomLevel = getZoomLevel(circle);
			circle.remove();
		}

		// The getLatitude value is divided by 1000 and rounded to one decimal, so 5234 shows as
		// 5.2.
		distanceInMap.setText(String.valueOf(AppUtils.round((mExerciseData.getLatitude()) / 1000.0,1)));
		
		durationInMap.setText(AppUtils.formatHms(mExerciseData.getHeartRate()));
		speedInMap.setText(String.valueOf(mExerciseData.getSpeed()));

		// An empty list shows no_item and hides the map and the lock button; the timeout below is
		// still scheduled.
		if (mPolylineOptionsList.size() > 0) {
			mResultLayout.setVisibility(View.VISIBLE);
			mNoItemLayout.setVisibility(View.GONE);
			mGpsLock.setVisibility(View.VISIBLE);
			if (mMap != null) {
				remainPolylineNum = mPolylineOptionsList.size();
				// The batches run as later messages after this method returns, so the markers
				// below are placed before any polyline.
				mMapHandler.sendEmptyMessage(0);

				PolylineOptions firstPolyLine = (PolylineOptions) mPolylineOptionsList
						.get(0);
				List<LatLng> firstRoutePoints = firstPolyLine.getPoints();

				List<LatLng> lastRoutePoints = null;
				// The end marker goes on the last polyline that has points.
				int lastIndex = mPolylineOptionsList.size() - 1;
				// The loop stops at index 0. If only polyline 0 has points, or the list has one
				// item, lastRoutePoints stays null and the end marker goes on the last point of
				// the first polyline.
				while (lastIndex > 0 && ((PolylineOptions) mPolylineOptionsList.get(lastIndex)).getPoints().isEmpty())
					lastIndex--;
				if (lastIndex > 0) {
					PolylineOptions lastPolyLine = (PolylineOptions) mPolylineOptionsList
							.get(lastIndex);
					lastRoutePoints = lastPolyLine.getPoints();
				}

				// If the first polyline has no points, no markers are placed and the camera is not
				// moved.
				if (firstRoutePoints.size() > 0) {
					firstLocation = firstRoutePoints.get(0);
					addMarker(firstLocation);

					moveCamera(centerLocation, zoomLevel);

					// add last point
					if (lastRoutePoints == null) {
						int lastPosLength = firstRoutePoints.size();
						mMap.addMarker(
								new MarkerOptions()
										.position(firstRoutePoints.get(lastPosLength - 1))).setIcon(
										BitmapDescriptorFactory.fromResource(R.drawable.icon_end_map)); 
					} else {
						int lastPosLength = lastRoutePoints.size();
						mMap.addMarker(
								new MarkerOptions().position(lastRoutePoints
										.get(lastPosLength - 1))).setIcon(
										BitmapDescriptorFactory.fromResource(R.drawable.icon_end_map)); 
					}
				}
			}
		} else {
			mResultLayout.setVisibility(View.GONE);
			mNoItemLayout.setVisibility(View.VISIBLE);
			mGpsLock.setVisibility(View.GONE);
		}

		// Scheduled on every path, including an empty list and a null map.
		mDrawMapTimeOut.sendEmptyMessageDelayed(134217728, 10000L);
	}

	public void setResultExerciseMap(Activity activity, ArrayList polylineOptionsList, Handler progressHandler, ExerciseData data, boolean p_isCaptureView) {
		mParent = activity;
		// getMap can give null here; every later map use in this class is guarded by a null check.
		mMap = ((MapFragment) activity.getFragmentManager().findFragmentById(R.id.result_map)).getMap();

		if (mMap != null) {
			// The map starts locked against scrolling, so the first tap on the lock button unlocks
			// it.
			mMap.getUiSettings().setScrollGesturesEnabled(false);
			mMap.getUiSettings().setZoomControlsEnabled(false);
		}

		mPolylineOptionsList = polylineOptionsList;
		mProgress = progressHandler;
		mExerciseData = data;
		this.isCaptureView = p_isCaptureView;

		// setMapData sets this visibility again, from whether any polylines were given.
		mGpsLock.setVisibility(isCaptureView ? View.GONE : View.VISIBLE);
		setMapData();
	}

	public interface IListener {
		/**
		 * Receives the finished image from saveScreen, either the combined snapshot or, without a
		 * map, the view's drawing cache alone.
		 */
		void drawComplete(final Bitmap bitmap);
	}

	Bitmap resultBitmap;

	public void saveScreen(final IListener listener) {
		GoogleMap.SnapshotReadyCallback callback = new GoogleMap.SnapshotReadyCallback() {
			@Override
			public void onSnapshotReady(Bitmap snapshot) {
				Canvas canvas = new Canvas(snapshot);
				// Draws the view's own rendering over the map snapshot from the top-left corner,
				// so the texts and controls appear on top of the map image.
				canvas.drawBitmap(basebitmap, 0, 0, null);
				resultBitmap = Bitmap.createBitmap(snapshot);
				// The image is kept in resultBitmap and also passed to the listener.
				listener.drawComplete(resultBitmap);
			}
		};
		// The cache is captured before the snapshot is requested, so the callback uses the view as
		// it was when saveScreen was called.
		buildDrawingCache();
		basebitmap = getDrawingCache();
		// Without a map (Play services unavailable) the page's own image is handed back.
		if (mMap != null)
			mMap.snapshot(callback);
		else
			listener.drawComplete(basebitmap);
	}

	public void setVisibleNetworkMessage(boolean flag) {
		// true hides the network error layout and false shows it.
		if (flag) {
			mNetworkErrorView.setVisibility(View.GONE);
		} else {
			mNetworkErrorView.setVisibility(View.VISIBLE);
		}
	}
}
