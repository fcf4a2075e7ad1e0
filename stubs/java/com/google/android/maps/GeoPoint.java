// Stand-in for the Maps v1 add-on's GeoPoint (not served by any registry): a point in microdegrees.
package com.google.android.maps;

public class GeoPoint {
	private final int m_lat, m_lon;

	public GeoPoint(int latitudeE6, int longitudeE6) {
		m_lat = latitudeE6;
		m_lon = longitudeE6;
	}

	public int getLatitudeE6() {
		return m_lat;
	}

	public int getLongitudeE6() {
		return m_lon;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof GeoPoint && ((GeoPoint) o).m_lat == m_lat && ((GeoPoint) o).m_lon == m_lon;
	}

	@Override
	public int hashCode() {
		return 31 * m_lat + m_lon;
	}
}
