/*
 * Serializable named list of reminders with a timestamp and an on/off switch for reminding.
 */
package com.sellevo.component;

import java.io.Serializable;
import java.util.Vector;

public class ReminderList implements Serializable{
	private static final long serialVersionUID = 5888993523280320252L;
	public Vector<Reminder> m_remindervector;
	String m_timestamp;
	String m_name;
	boolean m_remindingon;
	/**
	 * Leaves m_remindervector null and reminding off; only the two-argument constructor creates an
	 * empty vector and switches reminding on.
	 */
	public ReminderList(){
		
	}
	public ReminderList(String _name, String _timestamp){
		m_remindervector = new Vector<Reminder>();
		m_timestamp = _timestamp;
		m_name = _name;
		m_remindingon = true;
	}
	
	public String getName(){
		return m_name;
	}
	
	public String getTimestamp(){
		return m_timestamp;
	}
	
	public void setRemindingOn(boolean on){
		m_remindingon = on;
	}
	
	public boolean getRemindingOn(){
		return m_remindingon;
	}
}
