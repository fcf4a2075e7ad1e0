package com.sellevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import backend.Backend;

import host.Host;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Push registration and messages. */
public class PushTest extends AppTest {

	@Test
	public void registrationCreatesTheUserAtTheServer() {
		unlocked();
		assertFalse(userID().isEmpty());
		// A "user" record is keyed by app_user_id, which is the user's own id.
		assertEquals(com.google.android.gcm.GCMRegistrar.getRegistrationId(RuntimeEnvironment.getApplication()),
				Backend.posted(userID(), "user").get(userID()).get("registration_id"));
	}

	@Test
	public void aMessageShowsANotificationThatOpensTheApp() {
		Context app = RuntimeEnvironment.getApplication();
		// Host.runService runs the service and drains its looper before returning, so the
		// notification already exists on the next line.
		Host.runService(new Intent("com.google.android.c2dm.intent.RECEIVE").setClassName(app, "com.sellevo.GCMIntentService")
				.putExtra("title", "Erinnerung").putExtra("msg", "Aspirin nehmen"));
		Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(22);
		assertEquals("Erinnerung", shadowOf(notification).getContentTitle());
		assertEquals("Aspirin nehmen", shadowOf(notification).getContentText());
		assertEquals(MainActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
	}
}
