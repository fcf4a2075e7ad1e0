// Stand-in for the Maps v1 add-on's ItemizedOverlay: keeps the items that populate() takes and
// hands a tap on item i to onTap(i). MapView lists the items with their marker; no map is drawn.
package com.google.android.maps;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;

public abstract class ItemizedOverlay<Item extends OverlayItem> extends Overlay {
	private final ArrayList<Item> m_items = new ArrayList<Item>();
	final Drawable m_marker;

	public ItemizedOverlay(Drawable defaultMarker) {
		m_marker = defaultMarker;
	}

	protected static Drawable boundCenterBottom(Drawable marker) {
		if (marker != null) {
			int w = marker.getIntrinsicWidth(), h = marker.getIntrinsicHeight();
			marker.setBounds(-w / 2, -h, w - w / 2, 0);
		}
		return marker;
	}

	protected abstract Item createItem(int i);

	public abstract int size();

	protected final void populate() {
		m_items.clear();
		for (int i = 0; i < size(); i++) {
			m_items.add(createItem(i));
		}
	}

	public final Item getItem(int i) {
		return m_items.get(i);
	}

	protected boolean onTap(int index) {
		return false;
	}

	@Override
	public boolean onTap(GeoPoint p, MapView mapView) {
		// Unlike the library, which hit-tests markers on screen, only an item exactly at p counts.
		for (int i = 0; i < m_items.size(); i++) {
			if (m_items.get(i).getPoint().equals(p)) {
				return onTap(i);
			}
		}
		return false;
	}
}
