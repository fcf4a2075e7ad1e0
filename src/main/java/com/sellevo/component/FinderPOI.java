/*
 * Holds one point of interest: numeric ID, name, address and coordinates, all fixed by the
 * constructor.
 */
package com.sellevo.component;

public class FinderPOI {
	int ID;
	String longitude;
	String latitude;
	String name;
	String address;

	/**
	 * Longitude comes before latitude; both stay strings, and getLong and getLat return them
	 * unparsed.
	 */
	public FinderPOI(int _ID, String _longitude, String _latitude,
			String _name, String _address) {
		ID = _ID;
		longitude = _longitude;
		latitude = _latitude;
		name = _name;
		address = _address;
	}

	public String getLong() {
		return longitude;
	}

	public String getLat() {
		return latitude;
	}

	public String getName() {
		return name;
	}

	public String getAddress() {
		return address;
	}

	public int getID() {
		return ID;
	}
}
