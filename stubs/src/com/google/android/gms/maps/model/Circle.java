// Stand-in for Google Maps' Circle (Play services can't be had here): a circle on a GoogleMap, as the app drew it.
package com.google.android.gms.maps.model;

import java.util.Collection;

public final class Circle {
	private final Collection<Circle> map;
	private final LatLng center;
	private final double radius;
	private boolean visible = true;

	/** Made by GoogleMap.addCircle, which keeps its shapes in map. */
	public Circle(CircleOptions options, Collection<Circle> map) {
		this.map = map;
		this.center = options.getCenter();
		this.radius = options.getRadius();
	}

	public LatLng getCenter() {
		return center;
	}

	public double getRadius() {
		return radius;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isVisible() {
		return visible;
	}

	public void remove() {
		map.remove(this);
	}
}
