package com.sellevo.serverrequest;

import android.util.Base64;

import com.sellevo.component.ChecklistDetail;
import com.sellevo.component.ID;
import com.sellevo.component.Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

/**
 * Posts a checklist to the PDF sender with PdfSender type 2. The call blocks until the server
 * answers, and every error is only printed, so the caller gets no sign of success.
 */
public class ChecklistServerRequest 
{
	/**
	 *	Sends the checklist entries and their checked state to the server, which mails them as PDF
	 *
	 *	@param _checklistdetailvec 	The checklist entries
	 *	@param _userID 				The ID of the app user
	 *	@param _email 				Email address where the PDF should be sent to
	 *	@param _parentID 			The ID of the checklist
	 **/
	public static void sendChecklist(Vector<ChecklistDetail> _checklistdetailvec, String _userID, String _email, String _parentID)
	{
		HttpClient 		httpclient 	= new DefaultHttpClient();
		HttpPost 		httppost 	= new HttpPost("https://www.backend.example/fileadmin/template_patientenapp/scripts/pdfSender/PdfSender.php");
		ID 				checklistids 	= null;
	    File 			folder 		= new File(Util.PATHCHECKLIST);
	    // listFiles returns null when the folder is missing. The loop below then throws, the catch
	    // takes it, and every entry is sent as unchecked.
	    File 			[] listOfFiles = folder.listFiles();
	    String 			captionids	= "";
	    String 			checklistenids= "";
	    
	    
	    
	    try 
	    {
	    	for (int fileNumber = 0; fileNumber < listOfFiles.length; fileNumber++) 
	    	{
	    	    if (listOfFiles[fileNumber].isFile()) 
	    	    {
	    	 	     FileInputStream fin = new FileInputStream(listOfFiles[fileNumber]);
	    	 	     ObjectInputStream ois = new ObjectInputStream(fin);
	    	 	     Object readObject = ois.readObject();
	    	 	     ois.close();
	
	    	 	     // Only an ID object is kept. If several files hold one, the last one read
	    	 	     // wins.
	    	 	     if(readObject instanceof ID)
	    	 	     {
	    	 	    	 checklistids 	= (ID)readObject;
	    	 	     }
	    	    }
	    	}
	    }
	    catch (Exception x) 
	    {
	    	x.printStackTrace();
	    }		
		
		try 
		{
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(6);
			nameValuePairs.add(new BasicNameValuePair("type", "2"));
			nameValuePairs.add(new BasicNameValuePair("app_user_id", _userID));
			nameValuePairs.add(new BasicNameValuePair("email", _email));
			nameValuePairs.add(new BasicNameValuePair("checklist_id", _parentID));
			     
	        
	        // captions and checked states are each joined with "///"
	        for(int i = 0; i < _checklistdetailvec.size(); i++)
	        {
	        	captionids += 	_checklistdetailvec.elementAt(i).getCaption();
	        	captionids += 	"///";
	        	
	        	// Flags are added in the same order as the captions, so the n-th flag belongs to
	        	// the n-th caption. Without stored IDs, every entry counts as unchecked.
	        	if(checklistids != null)
				{
					// a detail without a server ID (-1) is identified by its timestamp
					if(_checklistdetailvec.elementAt(i).getID() == -1)
					{
						// if the stored checklist ids contain our timestamp, it is checked
						if(checklistids.containsID(_checklistdetailvec.elementAt(i).m_timestamp))
						{
							checklistenids += "1///";
						}
						else
						{
							checklistenids += "0///";
						}
					}
		        	else
		        	{
		        		// if the stored checklist ids contain our ID, it is checked
				        if(checklistids.containsID(Integer.toString(_checklistdetailvec.elementAt(i).getID())))
			        	{
			        		checklistenids += "1///";
			        	}
			        	else
			        	{
			        		checklistenids += "0///";
			        	}
		        	}
		        }
		        else
		        {
		        	checklistenids += "0///";
		        }
	        }

	        // Both strings end in "///" after the loop, so the last three characters are cut. For
	        // example, captions "A" and "B" give "A///B" and flags "1///0". An empty vector leaves
	        // both strings empty, substring then throws, and nothing is sent.
	        nameValuePairs.add(new BasicNameValuePair("checkpoints", captionids.substring(0, captionids.length() - 3)));
	        nameValuePairs.add(new BasicNameValuePair("is_checked", checklistenids.substring(0, checklistenids.length() - 3)));
	        
			// UTF-8 keeps umlauts in the captions intact when they are form-encoded.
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
