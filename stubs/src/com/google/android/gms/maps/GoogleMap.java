// Stand-in for Google Maps' GoogleMap (Play services can't be had here): draws nothing, keeps what the app put on it.
package com.google.android.gms.maps;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
	public interface OnCameraChangeListener {
		void onCameraChange(CameraPosition position);
	}

	public interface OnMapLoadedCallback {
		void onMapLoaded();
	}

	public interface SnapshotReadyCallback {
		void onSnapshotReady(Bitmap snapshot);
	}

	private final MapFragment fragment;
	private final Handler main = new Handler(Looper.getMainLooper());
	private final UiSettings uiSettings = new UiSettings();
	private final List<Polyline> polylines = new ArrayList<Polyline>();
	private final List<Marker> markers = new ArrayList<Marker>();
	private final List<Circle> circles = new ArrayList<Circle>();
	private CameraPosition camera = CameraPosition.fromLatLngZoom(new LatLng(0, 0), 2);
	private OnCameraChangeListener cameraChangeListener;
	private OnMapLoadedCallback mapLoadedCallback;
	private boolean loaded;

	GoogleMap(MapFragment fragment) {
		this.fragment = fragment;
		// The map counts as loaded once the main thread is past the code that made it.
		main.post(new Runnable() {
			public void run() {
				loaded = true;
				notifyLoaded();
			}
		});
	}

	private void notifyLoaded() {
		OnMapLoadedCallback callback = mapLoadedCallback;
		mapLoadedCallback = null;
		if (callback != null)
			callback.onMapLoaded();
	}

	public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
		mapLoadedCallback = callback;
		if (loaded)
			main.post(new Runnable() {
				public void run() {
					notifyLoaded();
				}
			});
	}

	public void setOnCameraChangeListener(OnCameraChangeListener listener) {
		cameraChangeListener = listener;
	}

	/**
	 * This stub has no main-thread check and keeps the zoom unclamped; the real GoogleMap throws
	 * when called off the main thread and clamps zoom to its range.
	 */
	public void moveCamera(CameraUpdate update) {
		float zoom = Float.isNaN(update.zoom) ? camera.zoom : update.zoom;
		camera = CameraPosition.fromLatLngZoom(update.target, zoom);
		if (cameraChangeListener != null)
			cameraChangeListener.onCameraChange(camera);
	}

	public CameraPosition getCameraPosition() {
		return camera;
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public Polyline addPolyline(PolylineOptions options) {
		Polyline polyline = new Polyline(options, polylines);
		polylines.add(polyline);
		return polyline;
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options, markers);
		markers.add(marker);
		return marker;
	}

	public Circle addCircle(CircleOptions options) {
		Circle circle = new Circle(options, circles);
		circles.add(circle);
		return circle;
	}

	public void clear() {
		polylines.clear();
		markers.clear();
		circles.clear();
	}

	/** Calls back on the main thread with a blank mutable bitmap of the map view's size. */
	public void snapshot(final SnapshotReadyCallback callback) {
		View view = fragment.getView();
		int width = view == null ? 0 : view.getWidth();
		int height = view == null ? 0 : view.getHeight();
		final Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
		main.post(new Runnable() {
			public void run() {
				callback.onSnapshotReady(bitmap);
			}
		});
	}

	/** Not in the real API: the lines on the map, oldest first, for a run to read back. */
	public List<Polyline> getPolylines() {
		return new ArrayList<Polyline>(polylines);
	}

	/** Not in the real API: the markers on the map, oldest first. */
	public List<Marker> getMarkers() {
		return new ArrayList<Marker>(markers);
	}

	/** Not in the real API: the circles on the map, oldest first. */
	public List<Circle> getCircles() {
		return new ArrayList<Circle>(circles);
	}
}
