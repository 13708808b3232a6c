// Stand-in for Google Maps' Polyline (Play services can't be had here): a line on a GoogleMap, as the app drew it.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class Polyline {
	private final Collection<Polyline> map;
	private final List<LatLng> points;
	private final int color;

	/** Made by GoogleMap.addPolyline, which keeps its shapes in map. */
	public Polyline(PolylineOptions options, Collection<Polyline> map) {
		this.map = map;
		this.points = new ArrayList<LatLng>(options.getPoints());
		this.color = options.getColor();
	}

	public List<LatLng> getPoints() {
		return new ArrayList<LatLng>(points);
	}

	public int getColor() {
		return color;
	}

	public void remove() {
		map.remove(this);
	}
}
