// Stand-in for the Maps v1 add-on's MapController: keeps the centre and zoom level it is given.
package com.google.android.maps;

public class MapController {
	private GeoPoint m_center;
	private int m_zoom = 1;

	public void setCenter(GeoPoint point) {
		m_center = point;
	}

	public GeoPoint getCenter() {
		return m_center;
	}

	/**
	 * No maximum zoom here, unlike the library.
	 */
	public boolean zoomIn() {
		m_zoom++;
		return true;
	}

	public int getZoomLevel() {
		return m_zoom;
	}
}
