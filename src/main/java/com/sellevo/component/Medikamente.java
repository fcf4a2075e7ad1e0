/*
 * Serializable medication record of timestamp, name and description, each written and read through
 * a setter and getter.
 */
package com.sellevo.component;

import java.io.Serializable;

public class Medikamente implements Serializable {
	private static final long serialVersionUID = -1796350728544532058L;
	/**
	 * No initial values are given, so each getter returns null until its setter has run.
	 */
	private String m_timestamp;
	private String m_name;
	private String m_description;

	public void setTimestamp(String _timestamp){
		m_timestamp = _timestamp;
	}
	public String getTimestamp(){
		return m_timestamp;
	}
	public void setName(String _name){
		m_name = _name;
	}
	public String getName(){
		return m_name;
	}
	public void setDescription(String _description){
		m_description = _description;
	}
	public String getDescription(){
		return m_description;
	}

}
