/*
 * For each medicament, the code reads every serialized ReminderList from the reminder folder and
 * turns the reminders of lists whose name equals the medicament's name into German text lines. It
 * then posts that text, together with the medicament's timestamp, name and description, to the
 * AppInterface as type 9. One client and one post object are reused for all medicaments, and the
 * client is shut down only after the last one. The PDF request is separate: it posts type 4 to the
 * PDF sender with just the user ID and email.
 */
package com.sellevo.serverrequest;

import android.util.Base64;

import com.sellevo.component.Medikamente;
import com.sellevo.component.ReminderList;
import com.sellevo.component.Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Vector;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

public class MedikamenteServerrequest 
{

	/**
	 * Sends every medicament together with a text of its reminders to the server
	 * 
	 * @param _meds		The medicaments to send
	 * @param _userID	The ID of the app user
	 */
	public static void MedikamentToServer(Vector<Medikamente> _meds, String _userID)
	{
		// This client must stay open across the loop, because each medicament's post runs through
		// it; it is shut down only after the loop ends.
		HttpClient 					httpclient 			= new DefaultHttpClient();
		HttpPost 					httppost 			= new HttpPost("https://www.backend.example/fileadmin/template_patientenapp/scripts/appinterface/AppInterface.php");

		
		/**
		 * loop through all the medicaments
		 * 
		 */
		for(int i = 0; i < _meds.size(); i++)
		{
			Medikamente currMed = _meds.elementAt(i);
			// The text is reset for each medicament, so reminders never carry over. With no
			// matching reminders, an empty string is sent as "reminder".
			String reminderdetailstring = "";
			Vector<Integer> months = new Vector<Integer>();
			
			Vector<ReminderList> allremindersvec = new Vector<ReminderList>();
			
			
			// The folder is listed and deserialized again for every medicament. If listing throws
			// or any read fails, the catch prints it, and the medicament is still posted with
			// whatever reminders were read before the failure.
			File folder 	= new File(Util.PATHREMINDER);
			File [] listOfFiles = folder.listFiles();
			
			
			try 
			{
		        for (int fileNumber = 0; fileNumber < listOfFiles.length; fileNumber++) 
		        {
		            if (listOfFiles[fileNumber].isFile()) 
		            {
		     	       	FileInputStream fin = new FileInputStream(listOfFiles[fileNumber]);
		     	       	ObjectInputStream ois = new ObjectInputStream(fin);
		     	       	// Each file holds one serialized object. Objects that are not a
		     	       	// ReminderList are ignored.
		     	       	Object readObject = ois.readObject();  
		     	       	ois.close();

		     	       	if(readObject instanceof ReminderList)
		     	        {	
	 	    	    		allremindersvec.add((ReminderList)readObject);
		     	        }
		            }
		        } 
			} 
			catch (Exception e) 
			{
			     e.printStackTrace();
			}
						
			
			for(int reminderNumber = 0; reminderNumber < allremindersvec.size(); reminderNumber++)
			{
				// Lists are matched by name, not by ID. So several matching lists add their
				// reminders in folder order, and two medicaments with the same name get the same
				// text.
				if(allremindersvec.get(reminderNumber).getName().equals(currMed.getName()))
				{
					for(int remindervecNumber = 0; remindervecNumber < allremindersvec.get(reminderNumber).m_remindervector.size(); remindervecNumber++)
					{
						
					    // Only types 0 to 3 add a line; any other type adds nothing for that
					    // reminder.
					    switch (allremindersvec.get(reminderNumber).m_remindervector.get(remindervecNumber).getType())
					    {
							// Single reminder: it writes "day.month.year, hour:min" and a newline.
							case 0:
											// type 0 means single
								reminderdetailstring +=allremindersvec.get(reminderNumber).m_remindervector.get(remindervecNumber).getDay();
								reminderdetailstring +=".";
								reminderdetailstring +=allremindersvec.get(reminderNumber).m_remindervector.get(remindervecNumber).getMonth();
								reminderdetailstring +=".";
								reminderdetailstring +=allremindersvec.get(reminderNumber).m_remindervector.get(remindervecNumber).getYear();
								reminderdetailstring +=", ";
								reminderdetailstring +=allremindersvec.get(reminderNumber).m_remindervector.get(remindervecNumber).m_hour;
								reminderdetailstring +=":";
								reminderdetailstring +=allremindersvec.get(reminderNumber).m_remindervector.get(remindervecNumber).m_min;
								reminderdetailstring +="\n";
								break;
							// Daily reminder: for example, hour 20 and minute 15 give "Täglich,
							// 20:15" and a newline.
							case 1:
											// type 1 means daily
								reminderdetailstring +="Täglich";
								reminderdetailstring +=", ";
								reminderdetailstring +=allremindersvec.get(reminderNumber).m_remindervector.get(remindervecNumber).m_hour;
								reminderdetailstring +=":";
								reminderdetailstring +=allremindersvec.get(reminderNumber).m_remindervector.get(remindervecNumber).m_min;
								reminderdetailstring +="\n";
								break;
							case 2:
								// type 2 means weekly
								reminderdetailstring +="Wöchentlich, ";
								// The day of the week is compared with the Calendar constants. A
								// value that matches none of them adds no day name, which leaves
								// "Wöchentlich, , " before the time.
								switch(allremindersvec.get(reminderNumber).m_remindervector.get(remindervecNumber).getDayOfWeek())
								{
									case Calendar.MONDAY:
											reminderdetailstring +="Montag";
										break;
									case Calendar.TUESDAY:
											reminderdetailstring +="Dienstag";
										break;
									case Calendar.WEDNESDAY:
											reminderdetailstring +="Mittwoch";
										break;
									case Calendar.THURSDAY:
											reminderdetailstring +="Donnerstag";
										break;
									case Calendar.FRIDAY:
											reminderdetailstring +="Freitag";
										break;									
									case Calendar.SATURDAY:
											reminderdetailstring +="Samstag";
										break;
									case Calendar.SUNDAY:
											reminderdetailstring +="Sonntag";
										break;					
								}

								reminderdetailstring +=", ";
								reminderdetailstring +=allremindersvec.get(reminderNumber).m_remindervector.get(remindervecNumber).m_hour;
								reminderdetailstring +=":";
								reminderdetailstring +=allremindersvec.get(reminderNumber).m_remindervector.get(remindervecNumber).m_min;
								reminderdetailstring +="\n";
								break;
							// Monthly reminder: for example, day 15, hour 9 and minute 45 give
							// "Monatlich, 15. des Monats, 9:45".
							case 3:
								// type 3 means monthly
								reminderdetailstring +="Monatlich, ";
								reminderdetailstring +=allremindersvec.get(reminderNumber).m_remindervector.get(remindervecNumber).getDay();
								reminderdetailstring +=". des Monats";
								reminderdetailstring +=", ";
								reminderdetailstring +=allremindersvec.get(reminderNumber).m_remindervector.get(remindervecNumber).m_hour;
								reminderdetailstring +=":";
								reminderdetailstring +=allremindersvec.get(reminderNumber).m_remindervector.get(remindervecNumber).m_min;
								reminderdetailstring +="\n";
								break;
					    }
					}
				}
			}
			
			try
			{
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(8);
				
				nameValuePairs.add(new BasicNameValuePair("type", "9"));
				nameValuePairs.add(new BasicNameValuePair("app_user_id", _userID));
				// The medicament's timestamp serves as its app-side ID on the server.
				nameValuePairs.add(new BasicNameValuePair("medicament_app_id", currMed.getTimestamp()));
				nameValuePairs.add(new BasicNameValuePair("caption", currMed.getName()));
				nameValuePairs.add(new BasicNameValuePair("comment", currMed.getDescription()));
				nameValuePairs.add(new BasicNameValuePair("reminder", reminderdetailstring));
		        
				// The same HttpPost and client are used for every medicament. Its entity and auth
				// header are replaced before each execute, and the answer is consumed so that the
				// client's one connection is free for the next medicament.
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
		        
		        // get auth string
		        String encoding = Base64.encodeToString(("appInterfaceUser:API_PASSWORD").getBytes(), Base64.NO_WRAP);

		        // set auth header
		        httppost.setHeader("Authorization", "Basic " + encoding);
				
				httpclient.execute(httppost).getEntity().consumeContent();
			}
			catch (Exception e) 
			{
				// A failure here only skips this medicament; the loop goes on to post the next one
				// with the same client.
				e.printStackTrace();
			}
		}
		// This runs once, after all medicaments are posted, which frees the client's connection.
		httpclient.getConnectionManager().shutdown();
	}
	
	/**
	 *	Sends the User ID to the TYPO3 Server to generate the PDF to send it over mail
	 * 	@param _userID 		The _userID is used to instance the right person its data from the server
	 * 	@param _email		The Email address where the entry should be sent to
	 */
	public static void requestMedikamentPDF(String _userID, String _email)
	{
		// Unlike the loop above, each call creates its own client.
		HttpClient 		httpclient 	= new DefaultHttpClient();
		HttpPost 		httppost 	= new HttpPost("https://www.backend.example/fileadmin/template_patientenapp/scripts/pdfSender/PdfSender.php");
		
		try 
		{
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
			// Only type, user ID and email are posted; no medicament data goes with this request.
			nameValuePairs.add(new BasicNameValuePair("type", "4"));
			nameValuePairs.add(new BasicNameValuePair("app_user_id", _userID));
			nameValuePairs.add(new BasicNameValuePair("email", _email));
			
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
