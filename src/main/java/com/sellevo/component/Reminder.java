/*
 * Serializable reminder holding date parts, a time in seconds, hour and minute, a name, a type
 * code and a weekday number, filled in through setters after construction.
 */
package com.sellevo.component;

import java.io.Serializable;

public class Reminder implements Serializable{
	private static final long serialVersionUID = -2351155872057061759L;
	private String m_date;
	/**
	 * Kept as a String, not a number; getTimeSecs returns it unparsed.
	 */
	private String m_timeinssecs;
	private String m_timestamp;
	private String m_month;
	private String m_year;
	private String m_day;
	private String m_name;
	/**
	 * Like m_remindertype, this defaults to 0 until its setter runs, while the String fields start
	 * as null.
	 */
	private int m_dayofweek;
	/**
	 * Hour and minute are public with no getter or setter, so other code reads and writes them
	 * directly.
	 */
	public String m_hour;
	public String m_min;
	private int m_remindertype;
	
	public String getDate(){
		return m_date;
	}
	public void setDate(String _date){
		m_date=_date;
	}
	public String getTimeSecs(){
		return m_timeinssecs;
	}
	public void setTimeSecs(String _timeinssecs){
		m_timeinssecs = _timeinssecs;
	}
	
	public String getTimeStamp(){
		return m_timestamp;
	}
	/**
	 * The setter is named setTimestamp while the matching getter is getTimeStamp.
	 */
	public void setTimestamp(String _timestamp){
		m_timestamp = _timestamp;
	}
	public String getMonth(){
		return m_month;
	}
	public void setMonth(String _month){
		m_month = _month;
	}
	public String getYear(){
		return m_year;
	}
	public void setYear(String _year){
		m_year = _year;
	}
	public String getDay(){
		return m_day;
	}
	public void setDay(String _day){
		m_day = _day;
	}
	public String getName(){
		return m_name;
	}
	public void setName(String _name){
		m_name = _name;
	}
	public int getType(){
		return m_remindertype;
	}
	public void setType(int _remindertype){
		m_remindertype = _remindertype;
	}
	public int getDayOfWeek(){
		return m_dayofweek;
	}
	public void setDayOfWeek(int _dayofweek){
		m_dayofweek = _dayofweek;
	}
	
}
