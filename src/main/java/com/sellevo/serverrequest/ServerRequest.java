/*
 * Talks to the backend over HTTP. requestWithUrl fetches an address with GET through one static
 * client. That client is built on first use and kept for later calls. The method returns the body
 * as text, or an empty string on failure. createUser instead posts a form of type 1 with the user
 * and push registration IDs. It uses its own client and a Basic authorization header, and ignores
 * the answer.
 */
package com.sellevo.serverrequest;

import android.util.Base64;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * Reads the server's XML lists and creates the app user. The shared client checks certificates
 * and host names with the platform's defaults.
 */
public class ServerRequest
{
	/**
	 * Shared by every requestWithUrl call. It stays null until the first request or an explicit
	 * establishHttpsConnection, and each of those calls replaces it.
	 */
	private static HttpClient s_httpclient;

	/**
	 *	Builds the shared client for the https (and http) requests
	 **/
	public static synchronized void establishHttpsConnection()
	{
		s_httpclient = new DefaultHttpClient();
	}

	/**
	 *	Fetches the url with GET
	 *	@param _url		http or https address
	 *	@return			the body of the answer, or "" when the request failed
	 **/
	public static String requestWithUrl(String _url)
	{
		if (s_httpclient == null)
		{
			establishHttpsConnection();
		}
		try
		{
			// The whole response body is read into one string, decoded as UTF-8.
			return EntityUtils.toString(s_httpclient.execute(new HttpGet(_url)).getEntity(), HTTP.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// Every failure ends here, from a bad address to a network error, so callers cannot
			// tell a failed request from an empty body.
			return "";
		}
	}

	/**
	 *	Creates the app user at the server, which means type 1
	 * 	@param _userID 			The ID of the app user
	 * 	@param _registrationId	The push registration ID of this device
	 **/
	public static void createUser(String _userID, String _registrationId)
	{
		// A client of its own rather than the shared one, so its connection manager can be shut
		// down after this single post.
		HttpClient 		httpclient 	= new DefaultHttpClient();
		HttpPost 		httppost 	= new HttpPost("https://www.backend.example/fileadmin/template_patientenapp/scripts/appinterface/AppInterface.php");

		try
		{
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
			nameValuePairs.add(new BasicNameValuePair("type", "1"));
			nameValuePairs.add(new BasicNameValuePair("app_user_id", _userID));
			nameValuePairs.add(new BasicNameValuePair("registration_id", _registrationId));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));

	        // Basic authentication sends the user:password text in Base64. NO_WRAP keeps the
	        // encoding on one line, because a line break would end the header early.
	        String encoding = Base64.encodeToString(("appInterfaceUser:API_PASSWORD").getBytes(), Base64.NO_WRAP);
	        httppost.setHeader("Authorization", "Basic " + encoding);

	        httpclient.execute(httppost);
	        httpclient.getConnectionManager().shutdown();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
