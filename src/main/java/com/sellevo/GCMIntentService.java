/*
 * Receives push-service callbacks. Each incoming message is shown as a status-bar notification
 * that opens MainActivity, using the message's "title" and "msg" extras, and then the default
 * notification sound is played. On registration it draws a random user ID and stores it as a
 * string under "userID" in the default shared preferences. A background task then opens the HTTPS
 * connection and sends that ID together with the registration ID to the server. Registration
 * errors are only logged.
 */
package com.sellevo;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;
import com.sellevo.serverrequest.ServerRequest;

import java.security.SecureRandom;

public class GCMIntentService extends GCMBaseIntentService {

	@Override
	protected void onError(Context context, String regId) {
		Log.e("", "error registration id : " + regId);

	}

	@Override
	protected void onMessage(final Context context, final Intent _intent) {
		NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		int icon = R.drawable.ic_launcher;
		CharSequence tickerText = "Patientensicherheit. Neue Benachrichtigung!";
		long when = System.currentTimeMillis();

		Notification notifyDetails = new Notification(icon, tickerText, when);
		// FLAG_AUTO_CANCEL removes the notification once the user taps it.
		notifyDetails.flags = notifyDetails.flags
				| Notification.FLAG_AUTO_CANCEL;
		CharSequence contentTitle = _intent.getStringExtra("title");
		CharSequence contentText = _intent.getStringExtra("msg");
		Intent notifyIntent = new Intent(this, MainActivity.class);
		notifyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent intent = PendingIntent.getActivity(context, 0,
				notifyIntent, 0);
		notifyDetails.setLatestEventInfo(context, contentTitle, contentText,
				intent);
		// A fixed ID of 22 means each new message replaces the previous notification rather than
		// adding another one.
		final int SVC_ID = 22;
		mNotificationManager.notify(SVC_ID, notifyDetails);
		// Any failure while playing the sound is swallowed, so handleMessage still runs
		// afterwards.
		try {
			Uri notification = RingtoneManager
					.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			Ringtone r = RingtoneManager.getRingtone(getApplicationContext(),
					notification);
			r.play();
		} catch (Exception e) {
		}

		handleMessage(context, _intent);
	}

	private void handleMessage(Context context, Intent intent) {
	}

	@Override
	protected void onRegistered(Context context, String regId) {
		handleRegistration(context, regId);
		// nextInt(9223372) yields a value from 0 to 9223371, which is then widened to long.
		final long userID = new SecureRandom().nextInt(9223372);
		SharedPreferences m_app_preferences = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = m_app_preferences.edit();
		editor.putString("userID", Long.toString(userID));
		// commit writes synchronously, so "userID" is stored before the server request is started.
		editor.commit();
		new AsyncTask<Object, Object, Object>() {

			@Override
			protected void onPostExecute(Object result) {

			}

			@Override
			protected Object doInBackground(Object... params) {

				// The connection setup and createUser run in order on the same background thread,
				// keeping network work off the main thread.
				ServerRequest.establishHttpsConnection();
				ServerRequest.createUser(Long.toString(userID), regId);
				return null;
			}
		}.execute();
	}

	@Override
	protected void onUnregistered(Context context, String regId) {

	}

	private void handleRegistration(Context context, String regId) {
	}

}
