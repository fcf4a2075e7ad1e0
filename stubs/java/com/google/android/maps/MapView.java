// Stand-in for the Maps v1 add-on's MapView (a renderer that can't be had): an empty view,
// inflatable from a layout, holding its overlays and controller. It draws no map.
package com.google.android.maps;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {
	private final List<Overlay> m_overlays = new ArrayList<Overlay>();
	private final MapController m_controller = new MapController();

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public List<Overlay> getOverlays() {
		return m_overlays;
	}

	public MapController getController() {
		return m_controller;
	}

	/** A tap at point p goes to the overlays, topmost first, as on the device. */
	public boolean tap(GeoPoint p) {
		for (int i = m_overlays.size() - 1; i >= 0; i--) {
			if (m_overlays.get(i).onTap(p, this)) {
				return true;
			}
		}
		return false;
	}
}
