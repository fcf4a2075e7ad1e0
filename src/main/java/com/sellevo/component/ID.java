/*
 * Serializable list of string IDs; addID keeps duplicates and removeID drops only the first equal
 * entry, so an ID added twice is still contained after one removal.
 */
package com.sellevo.component;

import java.io.Serializable;
import java.util.ArrayList;

public class ID implements Serializable {
	private static final long serialVersionUID = -8371976817940553330L;

	public ArrayList<String> IDs = new ArrayList<String>();

	public void addID(String id) {
		IDs.add(id);
	}

	public void removeID(String id) {
		IDs.remove(id);
	}

	public boolean containsID(String id) {
		return IDs.contains(id);
	}
}
