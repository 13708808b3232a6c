/*
 * Tests the result map page. show() builds a fresh activity with result_page_2 and fills
 * ExerciseData. It passes the route's PolylineOptions to setResultExerciseMap, then idles the
 * looper so posted drawing runs. Polylines, markers, circles and camera are read back from the
 * GoogleMap of the page's MapFragment. Messages the page sends to progressHandler are recorded in
 * progress by their what code.
 */
package com.syrotra.resultview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.syrotra.aidl.ExerciseData;
import com.syrotra.hotbit.R;
import com.syrotra.util.AppUtils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResultExerciseMapTest {
	/**
	 * Filled on the main looper by progressHandler, so a test idles before reading it.
	 */
	private final List<Integer> progress = new ArrayList<Integer>();
	private final Handler progressHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			progress.add(msg.what);
		}
	};
	private Activity activity;
	/**
	 * Read by show(); a test may change it first to move the end point.
	 */
	private double endLatitude = 37.01;

	/** Shows the map page for a run from (37.0, 127.0) to (endLatitude, 127.0): 5234 m in 30 min. */
	private ResultExerciseMap show(ArrayList routes, float zoomBefore) {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		activity.setContentView(R.layout.result_page_2);
		// A positive zoomBefore sets that zoom first, to check whether the page keeps it.
		if (zoomBefore > 0)
			map().moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(0, 0), zoomBefore));
		ExerciseData data = new ExerciseData("");
		// The assertions show how these fields are read. epocKCalorie and distanceMark are the
		// start and end latitude (the camera centres on 37.005), and the two factors are the
		// longitude. latitude is the metres shown as "5.2", and heartRate is the seconds shown as
		// "00:30:00".
		data.epocKCalorie = 37.0;
		data.distanceMark = endLatitude;
		data.heightFactor = 127.0;
		data.weightFactor = 127.0;
		data.latitude = 5234;
		data.heartRate = 1800;
		data.speed = 10.5;
		// The page is the root of result_page_2, the content frame's first child.
		ResultExerciseMap page = (ResultExerciseMap) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		page.setResultExerciseMap(activity, routes, progressHandler, data, false);
		// Runs what the page posted, so the map is drawn before the caller looks.
		shadowOf(Looper.getMainLooper()).idle();
		return page;
	}

	private GoogleMap map() {
		return ((MapFragment) activity.getFragmentManager().findFragmentById(R.id.result_map)).getMap();
	}

	/**
	 * Builds a straight northward route of equal 0.001° segments coloured by zone i % 4; two
	 * segments run from 37.000 to 37.002.
	 */
	private static ArrayList route(int segments) {
		ArrayList routes = new ArrayList();
		for (int i = 0; i < segments; i++)
			routes.add(AppUtils.createPolyline(new LatLng(37.0 + i * 0.001, 127.0), new LatLng(37.0 + (i + 1) * 0.001, 127.0), i % 4));
		return routes;
	}

	@Test
	public void drawsTheZoneColouredRouteWithStartAndEndMarkersAroundTheCentre() {
		ResultExerciseMap page = show(route(2), 0);

		// One polyline per segment, in the zone colours of segments 0 and 1.
		List<Polyline> lines = map().getPolylines();
		assertEquals(2, lines.size());
		Set<Integer> colours = new HashSet<Integer>();
		for (Polyline line : lines)
			colours.add(line.getColor());
		assertTrue(colours.contains(AppUtils.getZoneColor(0)) && colours.contains(AppUtils.getZoneColor(1)));

		List<Marker> markers = map().getMarkers();
		assertEquals(2, markers.size());
		// The start marker sits on the first line's first point and the end marker on the last
		// line's last point.
		assertEquals(new LatLng(37.0, 127.0), markers.get(0).getPosition());
		assertEquals(BitmapDescriptorFactory.fromResource(R.drawable.icon_start_map), markers.get(0).getIcon());
		assertEquals(new LatLng(37.0 + 2 * 0.001, 127.0), markers.get(1).getPosition());
		assertEquals(BitmapDescriptorFactory.fromResource(R.drawable.icon_end_map), markers.get(1).getIcon());

		// The camera frames the start and end points given in the data: 1112 m apart, zoom 15.25.
		assertEquals(37.005, map().getCameraPosition().target.latitude, 1e-9);
		assertEquals(15.25, map().getCameraPosition().zoom, 0.01);
		// Framing the camera adds no circle to the map.
		assertTrue(map().getCircles().isEmpty());
		assertEquals("5.2", ((TextView) page.findViewById(R.id.distance)).getText().toString());
		assertEquals("00:30:00", ((TextView) page.findViewById(R.id.duration)).getText().toString());
	}

	@Test
	public void everyRouteLineIsDrawnOnceWhateverTheBatchSplit() {
		// The counts sit on either side of 100 and well above it, so a batch boundary can neither
		// drop nor repeat a line.
		for (int count : new int[] { 1, 99, 100, 101, 250 }) {
			ArrayList routes = route(count);
			show(routes, 0);
			// Distinct start points show each segment appears once, not just that the total
			// matches.
			Set<LatLng> starts = new HashSet<LatLng>();
			for (Polyline line : map().getPolylines())
				starts.add(line.getPoints().get(0));
			assertEquals(count + " lines", count, map().getPolylines().size());
			assertEquals(count + " lines", count, starts.size());
		}
	}

	@Test
	public void zoomFollowsTheRadiusFloorsAtOneAndStaysWhenAlreadySixteen() {
		// A camera already at zoom 16 keeps that zoom but is still recentred between the start and
		// end.
		ResultExerciseMap page = show(route(1), 16);
		assertEquals(16, map().getCameraPosition().zoom, 0);
		assertEquals(37.005, map().getCameraPosition().target.latitude, 1e-9);

		// Without a circle the zoom is 1, and a 1e8 m radius also gives that floor of 1.
		assertEquals(1, page.getZoomLevel(null), 0);
		assertEquals(1, page.getZoomLevel(map().addCircle(new CircleOptions().radius(1e8))), 0);
		// Doubling the radius from 500 to 1000 m lowers the zoom by exactly one, from 15.4 to
		// 14.4.
		assertEquals(15.4, page.getZoomLevel(map().addCircle(new CircleOptions().radius(500))), 1e-6);
		assertEquals(14.4, page.getZoomLevel(map().addCircle(new CircleOptions().radius(1000))), 1e-6);
	}

	@Test
	public void theEndMarkerSitsOnTheLastLineWithPoints() {
		ArrayList routes = route(2);
		// An empty line after the route must not carry the end marker.
		routes.add(new PolylineOptions());
		show(routes, 0);
		List<Marker> markers = map().getMarkers();
		assertEquals(2, markers.size());
		// The end marker falls back to the last point of the last line that has points, 37.002.
		assertEquals(new LatLng(37.0 + 2 * 0.001, 127.0), markers.get(1).getPosition());
	}

	@Test
	public void aRoundTripEndingWhereItStartedGetsAStreetZoom() {
		// With start and end equal there is no span to frame, and the zoom matches that of a 500 m
		// circle, 15.4.
		endLatitude = 37.0;
		show(route(1), 0);
		assertEquals(15.4, map().getCameraPosition().zoom, 0.01);
	}

	@Test
	public void progressIsToldOnceWhenTheMapLoadsAndAnEmptyRouteShowsNoItem() {
		ResultExerciseMap page = show(route(3), 0);
		// After eleven seconds of looper time exactly one message has arrived, with what 314.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
		assertEquals(List.of(314), progress);

		progress.clear();
		// An empty route sends the same single message, shows the no-item view, hides the GPS lock
		// and places no markers.
		page = show(new ArrayList(), 0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
		assertEquals(List.of(314), progress);
		assertEquals(View.VISIBLE, page.findViewById(R.id.no_item).getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.gps_lock).getVisibility());
		assertTrue(map().getMarkers().isEmpty());
	}

	@Test
	public void gpsLockTogglesMapScrolling() {
		ResultExerciseMap page = show(route(1), 0);
		// Scrolling and zoom controls start off, so the map stays on the route.
		assertFalse(map().getUiSettings().isScrollGesturesEnabled());
		assertFalse(map().getUiSettings().isZoomControlsEnabled());
		// Each tap on the GPS lock flips scrolling, and two taps restore it.
		page.findViewById(R.id.gps_lock).performClick();
		assertTrue(map().getUiSettings().isScrollGesturesEnabled());
		page.findViewById(R.id.gps_lock).performClick();
		assertFalse(map().getUiSettings().isScrollGesturesEnabled());
	}

	@Test
	public void savingTheScreenHandsBackAnImageAsWideAsThePage() {
		ResultExerciseMap page = show(route(1), 0);
		final Bitmap[] saved = new Bitmap[1];
		// The image comes back through the listener, so the looper is idled before it is read.
		page.saveScreen(new ResultExerciseMap.IListener() {
			public void drawComplete(Bitmap bitmap) {
				saved[0] = bitmap;
			}
		});
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(saved[0]);
		assertEquals(page.getWidth(), saved[0].getWidth());
	}
}
