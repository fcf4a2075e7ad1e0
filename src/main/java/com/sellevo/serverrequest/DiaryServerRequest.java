package com.sellevo.serverrequest;

import android.util.Base64;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

/**
 * Each method builds its own client and sends one form-encoded POST with Basic auth. Failures are
 * only printed, so callers get no sign of success or failure.
 */
public class DiaryServerRequest 
{
	
	/**
	 *	Sends the User ID to the TYPO3 Server to generate the PDF to send it over mail
	 * 	@param _userID 		The _userID is used to instance the right person its data from the server
	 * 	@param _email		The Email address where the entry should be sent to
	 */
	public static void requestPDF(String _userID, String _email)
	{
		HttpClient 		httpclient 	= new DefaultHttpClient();
		// PdfSender type 3 mails the diary. The other PDF types used by these requests are 1, 2
		// and 4.
		HttpPost 		httppost 	= new HttpPost("https://www.backend.example/fileadmin/template_patientenapp/scripts/pdfSender/PdfSender.php");
		
		try 
		{
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
			nameValuePairs.add(new BasicNameValuePair("type", "3"));
			nameValuePairs.add(new BasicNameValuePair("app_user_id", _userID));
			nameValuePairs.add(new BasicNameValuePair("email", _email));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));

	        // get auth string
	        String encoding = Base64.encodeToString(("appInterfaceUser:API_PASSWORD").getBytes(), Base64.NO_WRAP);

	        // set auth header
	        httppost.setHeader("Authorization", "Basic " + encoding);
			
	        // NO_WRAP above keeps the encoded credentials on one line, because the default flags
	        // would end the value with a newline, which does not belong in a header. execute
	        // blocks until the server answers, and the response is not read.
	        httpclient.execute(httppost);
	        httpclient.getConnectionManager().shutdown();
			
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}	
	}
	
	/**
	 *	Sends the diary entry to the TYPO3 server to store the data in the database
	 * 	@param _userID 			The _userID is used to instance the right person its data from the server
	 * 	@param _diaryAppID 		The app side ID of the diary entry
	 * 	@param _caption 		The diary caption
	 * 	@param _feeling 		The feeling of the patient for this day
	 * 	@param _description		The description the patient wrote
	 */
	public static void sendDiaryEntry(String _userID, String _diaryAppID, String _caption, int _feeling, String _description)
	{
		HttpClient 		httpclient 	= new DefaultHttpClient();
		HttpPost 		httppost 	= new HttpPost("https://www.backend.example/fileadmin/template_patientenapp/scripts/appinterface/AppInterface.php");

		
		try 
		{
			
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(6);
			// AppInterface type 6 stores a diary entry. Type 8 below deletes one.
			nameValuePairs.add(new BasicNameValuePair("type", "6"));
			nameValuePairs.add(new BasicNameValuePair("app_user_id", _userID));
			nameValuePairs.add(new BasicNameValuePair("diary_app_id", _diaryAppID));
			nameValuePairs.add(new BasicNameValuePair("caption", _caption));
			// The feeling is sent as its decimal text, so 3 becomes "3".
			nameValuePairs.add(new BasicNameValuePair("feeling", Integer.toString(_feeling)));
			nameValuePairs.add(new BasicNameValuePair("description", _description));

	        
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
	        
	        // get auth string
	        String encoding = Base64.encodeToString(("appInterfaceUser:API_PASSWORD").getBytes(), Base64.NO_WRAP);

	        // set auth header
	        httppost.setHeader("Authorization", "Basic " + encoding);
			
	        httpclient.execute(httppost);
	        httpclient.getConnectionManager().shutdown();
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * 	Delete one Entry from the Server
	 * 	@param _userID 			The User ID 
	 * 	@param _timestamp   	The timestamp from the entry as ID
	 */
	public static void deleteEntry(String _userID, String _timestamp)
	{
		HttpClient 		httpclient 	= new DefaultHttpClient();
		HttpPost 		httppost 	= new HttpPost("https://www.backend.example/fileadmin/template_patientenapp/scripts/appinterface/AppInterface.php");
	
		
		try 
		{
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
			nameValuePairs.add(new BasicNameValuePair("type", "8"));
			nameValuePairs.add(new BasicNameValuePair("app_user_id", _userID));
			// The timestamp goes in the same diary_app_id field that sendDiaryEntry fills.
			nameValuePairs.add(new BasicNameValuePair("diary_app_id", _timestamp));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
			
	        // get auth string
	        String encoding = Base64.encodeToString(("appInterfaceUser:API_PASSWORD").getBytes(), Base64.NO_WRAP);

	        // set auth header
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
