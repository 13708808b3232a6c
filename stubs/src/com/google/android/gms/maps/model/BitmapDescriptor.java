// Stand-in for Google Maps' BitmapDescriptor (Play services can't be had here): names the image it was made from.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
	private final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof BitmapDescriptor && ((BitmapDescriptor) o).resourceId == resourceId;
	}

	@Override
	public int hashCode() {
		return resourceId;
	}

	@Override
	public String toString() {
		return "BitmapDescriptor(resource 0x" + Integer.toHexString(resourceId) + ")";
	}
}
