/*
 * Serializable record of one contact's name, gender, type, address, email, phone and timestamp,
 * each stored and read through a plain setter and getter pair.
 */
package com.sellevo.component;

import java.io.Serializable;

public class Contact implements Serializable {
	/**
	 * A fixed version number keeps already serialized contacts readable after compatible field
	 * changes.
	 */
	private static final long serialVersionUID = 3041259764816989019L;
	/**
	 * Every field starts as the empty string, so getters return "" rather than null until a setter
	 * stores something else.
	 */
	String m_name = "";
	String m_lastname = "";
	String m_type = "";
	String m_ort = "";
	String m_plz = "";
	String m_street = "";
	String m_email = "";
	String m_tel = "";
	String m_timestamp = "";
	String m_gender = "";
	
	
	public void setGender(String _gender){
		m_gender = _gender;
	}
	public String getGender(){
		return m_gender;
	}

	public void setTimeStamp(String _timestamp){
		m_timestamp = _timestamp;
	}
	
	public String getTimeStamp(){
		return m_timestamp;
	}
	
	public void setName(String _name){
		m_name = _name;
	}
	public String getName(){
		return m_name;
	}
	public void setLastName(String _lastname){
		m_lastname = _lastname;
	}
	public String getLastName(){
		return m_lastname;
	}
	/**
	 * Spelled with a capital S, unlike the other setters; callers must use this exact name.
	 */
	public void SetType(String _type){
		m_type = _type;
	}
	public String getType(){
		return m_type;
	}
	public void setOrt(String _ort){
		m_ort = _ort;
	}
	public String getOrt(){
		return m_ort;
	}
	public void setStreet(String _street){
		m_street = _street;
	}
	public String getStreet(){
		return m_street;
	}
	public void setPLZ(String _plz){
		m_plz = _plz;
	}
	public String getPLZ(){
		return m_plz;
	}
	public void setEmail(String _email){
		m_email = _email;
	}
	public String getEmail(){
		return m_email;
	}
	public void setTel(String _tel){
		m_tel = _tel;
	}
	public String getTel(){
		return m_tel;
	}
	
}
