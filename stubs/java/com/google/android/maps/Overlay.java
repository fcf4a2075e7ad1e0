// Stand-in for the Maps v1 add-on's Overlay: a layer of a MapView that may answer taps. Draws nothing.
package com.google.android.maps;

public abstract class Overlay {
	/** A tap on the map at point p; true when this overlay took it. */
	public boolean onTap(GeoPoint p, MapView mapView) {
		return false;
	}
}
