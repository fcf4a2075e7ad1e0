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
 * Sends the user's own data and contacts to the app interface, and requests the personal data PDF.
 * Errors are only printed.
 */
public class PersDataServerRequest 
{

	/**
	 *	Sends contact data, which means type 5
	 * 	@param _userID 			The _userID is used to instance the right person its data from the server
	 * 	@param _contactAppID 		The app side ID of the contact
	 * 	@param _gender 			Gender of the person
	 * 	@param _firstname 		First name of the person 
	 * 	@param _lastname		Last name
	 * 	@param _street			The street where the person lives or the contacts adress
	 * 	@param _zip				The Postleitzahl of the person
	 * 	@param _city			The city where the person lives or the contact
	 * 	@param _telephone		The contact phonenumber
	 * 	@param _type			The contact category, mapped to the numbers 0 to 4
	 */
	public static void sendContactData(String _userID, String _contactAppID, String _gender, String _firstname, String _lastname, String _street, String _zip, String _city, String _telephone, String _email, String _type)
	{
		HttpClient 					httpclient 			= new DefaultHttpClient();
		
		HttpPost 					httppost 			= new HttpPost("https://www.backend.example/fileadmin/template_patientenapp/scripts/appinterface/AppInterface.php");
		String contacttype = "";
		
		// _type is compared by exact, case-sensitive label. Any other label, including an empty
		// one, maps to "4". A null _type throws here, before the try, so that exception reaches
		// the caller.
		if(_type.equals("Angehörige Person"))
		{
			contacttype = "0";
		}
		else if(_type.equals("Hausarzt"))
		{
			contacttype = "1";
		}
		else if(_type.equals("Facharzt"))
		{
			contacttype = "2";
		}
		else if(_type.equals("Weitere behandelnde Person"))
		{
			contacttype = "3";
		}
		else
		{
			contacttype = "4";
		}
		
		try 
		{
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(11);
			// AppInterface type 5 stores a contact.
			nameValuePairs.add(new BasicNameValuePair("type", "5"));
			nameValuePairs.add(new BasicNameValuePair("app_user_id", _userID));
			nameValuePairs.add(new BasicNameValuePair("contact_app_id", _contactAppID));
			nameValuePairs.add(new BasicNameValuePair("contact_type", contacttype));
			nameValuePairs.add(new BasicNameValuePair("gender", _gender));
			nameValuePairs.add(new BasicNameValuePair("firstname", _firstname));
			nameValuePairs.add(new BasicNameValuePair("lastname", _lastname));
			nameValuePairs.add(new BasicNameValuePair("street", _street));
			nameValuePairs.add(new BasicNameValuePair("zip", _zip));
			nameValuePairs.add(new BasicNameValuePair("city", _city));
			nameValuePairs.add(new BasicNameValuePair("telephone", _telephone));
			nameValuePairs.add(new BasicNameValuePair("email", _email));
	        
			// UTF-8 keeps umlauts in names, streets and cities intact when they are form-encoded.
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
	        
	        // get auth string
	        String encoding = Base64.encodeToString(("appInterfaceUser:API_PASSWORD").getBytes(), Base64.NO_WRAP);

	        // set auth header
	        httppost.setHeader("Authorization", "Basic " + encoding);

			// just execute
			httpclient.execute(httppost);
			httpclient.getConnectionManager().shutdown();
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	
	/**
	 *	Sends the User ID to the TYPO3 Server to generate the PDF to send it over mail
	 * 	@param _userID 		The _userID is used to instance the right person its data from the server
	 * 	@param _email		The Email address where the entry should be sent to
	 */
	public static void requestPDF(String _userID, String _email)
	{
		HttpClient 		httpclient 	= new DefaultHttpClient();
		HttpPost 		httppost 	= new HttpPost("https://www.backend.example/fileadmin/template_patientenapp/scripts/pdfSender/PdfSender.php");
		
		try 
		{
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
			// PdfSender type 1 mails the personal data.
			nameValuePairs.add(new BasicNameValuePair("type", "1"));
			nameValuePairs.add(new BasicNameValuePair("app_user_id", _userID));
			nameValuePairs.add(new BasicNameValuePair("email", _email));
			
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
	        // get auth string
	        String encoding = Base64.encodeToString(("appInterfaceUser:API_PASSWORD").getBytes(), Base64.NO_WRAP);

	        // set auth header
	        httppost.setHeader("Authorization", "Basic " + encoding);
			
	        // Blocks until the server answers, and the response is not read.
	        httpclient.execute(httppost);
	        httpclient.getConnectionManager().shutdown();
			
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}	
	}
	
	/**
	 *	Sends PersonalData, which means type 4
	 * 	@param _userID 			The _userID is used to instance the right person its data from the server
	 * 	@param _gender 			Gender of the person
	 * 	@param _firstname 		First name of the person 
	 * 	@param _lastname		Last name
	 * 	@param _street			The street where the person lives
	 * 	@param _zip				The Postleitzahl of the person
	 * 	@param _city			The city where the person lives
	 * 	@param _telephone		The phonenumber
	 * 	@param _email			The Email address of the user
	 * 	@param _svnumber		The social insurance number
	 */
	public static void sendMyData(String _userID, String _gender, String _firstname,String _lastname,  String _street, String _zip, String _city, String _telephone, String _email, String _svnumber)
	{
		HttpClient 					httpclient 			= new DefaultHttpClient();
		HttpPost 					httppost 			= new HttpPost("https://www.backend.example/fileadmin/template_patientenapp/scripts/appinterface/AppInterface.php");
	
	
		
		try 
		{
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(11);
			// AppInterface type 4 stores the user's own data. The address goes in user_email, not
			// in email as in the PDF requests.
			nameValuePairs.add(new BasicNameValuePair("type", "4"));
			nameValuePairs.add(new BasicNameValuePair("app_user_id", _userID));
			nameValuePairs.add(new BasicNameValuePair("user_email", _email));
			nameValuePairs.add(new BasicNameValuePair("gender", _gender));
			nameValuePairs.add(new BasicNameValuePair("firstname", _firstname));
			nameValuePairs.add(new BasicNameValuePair("lastname", _lastname));
			nameValuePairs.add(new BasicNameValuePair("street", _street));
			nameValuePairs.add(new BasicNameValuePair("zip", _zip));
			nameValuePairs.add(new BasicNameValuePair("city", _city));
			nameValuePairs.add(new BasicNameValuePair("telephone", _telephone));
			nameValuePairs.add(new BasicNameValuePair("sv_number", _svnumber));
	        
			// UTF-8 keeps umlauts in the fields intact when they are form-encoded.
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
