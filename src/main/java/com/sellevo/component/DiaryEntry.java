/*
 * Serializable diary entry whose timestamp, title, text, feeling score and date parts are set once
 * in the constructor and only read through getters afterwards.
 */
package com.sellevo.component;

import java.io.Serializable;

public class DiaryEntry implements Serializable {
	private static final long serialVersionUID = 1L;
	String m_timestamp;
	String m_title;
	String m_text;
	int m_feeling;
	String m_month;
	String m_day;
	String m_year;
	String m_time;
	String m_date;

	/**
	 * Arguments arrive as day, month, time, year, then date, not in field order; swapping two
	 * String arguments still compiles but stores the values in the wrong fields.
	 */
	public DiaryEntry(String _timestamp, String _title, String _text, int _feeling,
			String _day, String _month, String _time, String _year, String _date) {
		m_timestamp = _timestamp;
		m_title = _title;
		m_text = _text;
		m_feeling = _feeling;
		m_month = _month;
		m_day = _day;
		m_year = _year;
		m_time = _time;
		m_date = _date;

	}

	public String getDate() {
		return m_date;
	}

	public String getTimeStamp() {
		return m_timestamp;
	}

	public String getDay() {
		return m_day;
	}

	public String getTime() {
		return m_time;
	}

	public String getYear() {
		return m_year;
	}

	public String getMonth() {
		return m_month;
	}

	public String getTitle() {
		return m_title;
	}

	public String getText() {
		return m_text;
	}

	public int getFeeling() {
		return m_feeling;
	}
}
