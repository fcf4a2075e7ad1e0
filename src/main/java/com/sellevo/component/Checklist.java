/*
 * Holds a checklist's number, caption, description and checkpoint IDs, set once by the constructor
 * and read through getters.
 */
package com.sellevo.component;

public class Checklist {
	int m_ID;
	String m_caption;
	String m_description;
	/**
	 * Kept as one unparsed string; getcheckpointIDs returns it exactly as the constructor received
	 * it.
	 */
	String m_checkpointIDs;

	public Checklist(int ID, String _caption, String _desc, String _checkpointIDs) {
		m_ID = ID;
		m_caption = _caption;
		m_description = _desc;
		m_checkpointIDs = _checkpointIDs;
		
	}

	public String getCaption() {
		return m_caption;
	}

	public String getDescription() {
		return m_description;
	}

	public int getID() {
		return m_ID;
	}

	public String getcheckpointIDs() {
		return m_checkpointIDs;
	}
}
