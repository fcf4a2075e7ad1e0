/*
 * Serializable personal data record with name, gender, the SV value, address, email and phone,
 * each stored and read through a setter and getter pair.
 */
package com.sellevo.component;

import java.io.Serializable;

public class MyData implements Serializable{
	/**
	 * A fixed version number lets stored objects of this class deserialize after compatible field
	 * changes.
	 */
	private static final long serialVersionUID = 3041259764816989019L;
	/**
	 * All fields default to the empty string, so reading an unset field yields "" and never null
	 * unless a setter stored null.
	 */
	String m_name = "";
	String m_lastname = "";
	String m_sv = "";
	String m_ort = "";
	String m_plz = "";
	String m_street = "";
	String m_email = "";
	String m_tel = "";
	String m_gender = "";
	
	public void setGender(String _gender){
		m_gender = _gender;
	}
	public String getGender(){
		return m_gender;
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
	public void setSV(String _sv){
		m_sv = _sv;
	}
	public String getSV(){
		return m_sv;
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
