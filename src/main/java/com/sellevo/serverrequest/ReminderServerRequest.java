package com.sellevo.serverrequest;

import android.util.Base64;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

/**
 * Used to send Reminder requests to the server
 */
public class ReminderServerRequest {

    /**
     * Deletes a Reminder at the app server
     * 
     * @param _userID
     *            The current user ID
     * @param _reminderID
     *            The ID of the Reminder which is to be deleted
     * @return whether the server took the request
     */
    public static boolean DeleteReminder(String _userID, String _reminderID) {

        // A new client is created for every request, so no connection is reused between calls.
        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(
                "https://www.app-backend.example/fileadmin/template_patientenapp/scripts/appinterface/AppInterface.php");

        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);

        // The "type" field selects the server operation: 2 adds, 3 deletes, 11 activates and 12
        // deactivates a reminder.
        nameValuePairs.add(new BasicNameValuePair("type", "3"));
        nameValuePairs.add(new BasicNameValuePair("app_user_id", _userID));
        nameValuePairs.add(new BasicNameValuePair("reminder_app_id", _reminderID));

        try {
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
            // NO_WRAP keeps the encoded credentials on one line. The default Base64 flags add a
            // line break, which would corrupt the header value.
            httppost.setHeader("Authorization",
                    "Basic " + Base64.encodeToString("YOUR_USERNAME:YOUR_PASSWORD".getBytes(), Base64.NO_WRAP));
            // Only the status of the response is read: anything but 200 counts as refused.
            HttpResponse response = httpclient.execute(httppost);
            httpclient.getConnectionManager().shutdown();
            return response.getStatusLine().getStatusCode() == HttpStatus.SC_OK;
        }
        catch (Exception ex) {
            // Every failure ends here, whether encoding or network, and tells the caller that the
            // delete did not reach the server.
            return false;
        }

    }

    /**
     * Sends a Reminder to be saved to the app server
     * 
     * @param _userID
     *            The current user ID
     * @param _reminderID
     *            The ID of the Reminder which has to be saved
     * @param _caption
     *            The Caption of the Reminder
     * @param _reminderType
     *            The type of the Reminder (0 = Only Once, 1 = Every Day, 2 = Every Week, 3 = Every Month)
     * @param _date
     *            The start date of the Reminder - if the reminderType is 1 or 2, the date will be ignored
     * @param _time
     *            The time of the Reminder
     * @param _dayofweek
     *            The day of the week the Reminder should be active - if the reminderType is something other than 2, the _day will be ignored
     * @return whether the server took the request
     */
    public static boolean AddReminder(String _userID, String _reminderID, String _caption, int _reminderType, String _date,
            String _time, int _dayofweek) {

        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(
                "https://www.app-backend.example/fileadmin/template_patientenapp/scripts/appinterface/AppInterface.php");

        List<NameValuePair> nameValuePairs = null;

        try {

            switch (_reminderType) {
            case 0:
                // Capacity matches the fields added below: five common ones plus the date and/or
                // time and day for this type. It is only a sizing hint, since the list grows if
                // more are added.
                nameValuePairs = new ArrayList<NameValuePair>(7);
                break;
            case 1:
                nameValuePairs = new ArrayList<NameValuePair>(6);
                break;
            case 2:
                nameValuePairs = new ArrayList<NameValuePair>(7);
                break;
            case 3:
                nameValuePairs = new ArrayList<NameValuePair>(6);
                break;
            }
            // An unsupported _reminderType leaves nameValuePairs null, so this add throws a
            // NullPointerException. The catch below returns false, and no request is sent.
            nameValuePairs.add(new BasicNameValuePair("type", "2"));
            nameValuePairs.add(new BasicNameValuePair("app_user_id", _userID));
            nameValuePairs.add(new BasicNameValuePair("reminder_app_id", _reminderID));
            nameValuePairs.add(new BasicNameValuePair("caption", _caption));
            // Setting the Reminder type
            nameValuePairs.add(new BasicNameValuePair("reminder_type", Integer.toString(_reminderType)));
            // Adding date and time fields based on Reminder type
            switch (_reminderType) {
            // Reminder type is 0 -> Active only once
            // Add the date and time
            case 0:
                nameValuePairs.add(new BasicNameValuePair("reminder_date", _date));
                nameValuePairs.add(new BasicNameValuePair("reminder_time", _time));
                break;
            // Reminder type is 1 -> Active every day
            // Add the time
            case 1:
                nameValuePairs.add(new BasicNameValuePair("reminder_time", _time));
                break;
            // Reminder type is 2 -> Active every week
            // Add the time and the day of the week (_dayofweek is lowered by one; -1 is sent as 7)
            case 2:
                // Shifts the incoming day down by one before sending. For example, 1 is sent as 0
                // and 7 as 6, while 0 becomes -1 and goes out as 7.
                _dayofweek = _dayofweek - 1;
                nameValuePairs.add(new BasicNameValuePair("reminder_time", _time));
                if (_dayofweek != -1) {
                    nameValuePairs.add(new BasicNameValuePair("reminder_day", Integer.toString(_dayofweek)));
                }
                else {
                    nameValuePairs.add(new BasicNameValuePair("reminder_day", Integer.toString(7)));
                }
                break;
            // Reminder type is 3 -> Active every month
            // Add the date and time
            case 3:
                nameValuePairs.add(new BasicNameValuePair("reminder_date", _date));
                nameValuePairs.add(new BasicNameValuePair("reminder_time", _time));
                break;
            }

            // UTF-8 form encoding keeps non-ASCII characters in the caption intact.
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
            httppost.setHeader("Authorization",
                    "Basic " + Base64.encodeToString("YOUR_USERNAME:YOUR_PASSWORD".getBytes(), Base64.NO_WRAP));
            HttpResponse response = httpclient.execute(httppost);
            httpclient.getConnectionManager().shutdown();
            return response.getStatusLine().getStatusCode() == HttpStatus.SC_OK;
        }
        catch (Exception ex) {
            return false;
        }

    }

    /**
     * Switches a stored reminder on or off at the app server.
     *
     * @return whether the server took the request
     */
    public static boolean ActivateDeactivateReminder(boolean on, String _userID, String _reminderappID) {
        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(
                "https://www.app-backend.example/fileadmin/template_patientenapp/scripts/appinterface/AppInterface.php");

        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
        if (on) {
            nameValuePairs.add(new BasicNameValuePair("type", "11"));
        }
        else {
            nameValuePairs.add(new BasicNameValuePair("type", "12"));
        }
        nameValuePairs.add(new BasicNameValuePair("app_user_id", _userID));
        nameValuePairs.add(new BasicNameValuePair("reminder_app_id", _reminderappID));
        try {

            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
            httppost.setHeader("Authorization",
                    "Basic " + Base64.encodeToString("YOUR_USERNAME:YOUR_PASSWORD".getBytes(), Base64.NO_WRAP));
            HttpResponse response = httpclient.execute(httppost);
            httpclient.getConnectionManager().shutdown();
            return response.getStatusLine().getStatusCode() == HttpStatus.SC_OK;
        }
        catch (Exception ex) {
            return false;
        }
    }
}
