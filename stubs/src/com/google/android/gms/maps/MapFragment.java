// Stand-in for Google Maps' MapFragment (Play services can't be had here): a blank view and one GoogleMap.
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class MapFragment extends Fragment {
	private GoogleMap map;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return new FrameLayout(inflater.getContext());
	}

	/**
	 * This stub never returns null; the real getMap can.
	 */
	public final GoogleMap getMap() {
		if (map == null)
			map = new GoogleMap(this);
		return map;
	}
}
