// Stand-in for Google Maps' UiSettings (Play services can't be had here): keeps the gesture and control switches.
package com.google.android.gms.maps;

public final class UiSettings {
	private boolean scrollGesturesEnabled = true;
	private boolean zoomControlsEnabled = true;

	UiSettings() {
	}

	public void setScrollGesturesEnabled(boolean enabled) {
		scrollGesturesEnabled = enabled;
	}

	public boolean isScrollGesturesEnabled() {
		return scrollGesturesEnabled;
	}

	public void setZoomControlsEnabled(boolean enabled) {
		zoomControlsEnabled = enabled;
	}

	public boolean isZoomControlsEnabled() {
		return zoomControlsEnabled;
	}
}
