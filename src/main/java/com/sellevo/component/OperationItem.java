/*
 * Pairs two webview strings with an integer ID, set in the constructor and read through getters;
 * not Serializable.
 */
package com.sellevo.component;

public class OperationItem {
	String m_webview;
	String m_webviewdetail;
	int m_id;

	public OperationItem(String _webview, String _webviewdetail, int _id) {
		m_webview = _webview;
		m_webviewdetail = _webviewdetail;
		m_id = _id;
	}

	public String getWebview() {
		return m_webview;
	}

	public String getWebviewDetail() {
		return m_webviewdetail;
	}

	public int getWebviewId() {
		return m_id;
	}

}
