/*
 * Holds one info item with an ID, caption, description, webview detail link, show strings for
 * diary, medication and checklist, and a checklist category, all set by the constructor.
 */
package com.sellevo.component;

public class Wissenswertes {
	int m_ID;
	public String m_caption;
	public String m_description;
	public String m_showdiary;
	public String m_showmed;
	public String m_showchecklist;
	String m_webviewdetail;
	public String m_checklistcategory;

	/**
	 * The webview link comes second, right after the ID, and _checklist is stored in
	 * m_showchecklist.
	 */
	public Wissenswertes(int _ID, String _webviewdetail, String _caption, String _description, String _showdiary,String _showmed,String _checklist,String _checklistcategory) {
		m_ID = _ID;
		m_webviewdetail = _webviewdetail;
		m_caption = _caption;
		m_description = _description;
		m_showdiary = _showdiary;
		m_showmed = _showmed;
		m_showchecklist = _checklist;
		m_checklistcategory = _checklistcategory;
	}

	public int getID() {
		return m_ID;
	}

	public String getLinkToWebviewDetail() {
		return m_webviewdetail;
	}
}
