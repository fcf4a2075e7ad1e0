/*
 * Serializable caption with a numeric ID, both set by the constructor.
 */
package com.sellevo.component;

import java.io.Serializable;

public class ChecklistDetail implements Serializable {
	private static final long serialVersionUID = -3436644114229404862L;
	int m_ID;
	String m_caption;

	/**
	 * Public and not set by the constructor, so they stay 0 and null until a caller assigns them.
	 */
	public int m_parentID;
	public String m_timestamp;

	public ChecklistDetail(int ID, String _caption) {
		m_ID = ID;
		m_caption = _caption;
	}

	public String getCaption() {
		return m_caption;
	}

	public int getID() {
		return m_ID;
	}
}
