// Stand-in for Google Maps' Marker (Play services can't be had here): a marker on a GoogleMap, with its icon.
package com.google.android.gms.maps.model;

import java.util.Collection;

public final class Marker {
	private final Collection<Marker> map;
	private final LatLng position;
	private BitmapDescriptor icon;

	/** Made by GoogleMap.addMarker, which keeps its shapes in map. */
	public Marker(MarkerOptions options, Collection<Marker> map) {
		this.map = map;
		this.position = options.getPosition();
	}

	public LatLng getPosition() {
		return position;
	}

	public void setIcon(BitmapDescriptor icon) {
		this.icon = icon;
	}

	/** Not in the real API: lets a run read back the icon the app set (null for the default one). */
	public BitmapDescriptor getIcon() {
		return icon;
	}

	public void remove() {
		map.remove(this);
	}
}
