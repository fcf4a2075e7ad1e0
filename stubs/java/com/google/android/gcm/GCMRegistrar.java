// Stand-in for the GCM client library's GCMRegistrar. register() does what the push service would:
// it delivers a new registration id to the app's GCMIntentService by an intent.
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public final class GCMRegistrar {
	private static final String PREFS = "com.google.android.gcm";

	public static String getRegistrationId(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("regId", "");
	}

	static void setRegistrationId(Context context, String regId) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("regId", regId).commit();
	}

	/**
	 * Unlike the library, no GCM service is asked: a local id goes straight to GCMIntentService.
	 */
	public static void register(Context context, String... senderIds) {
		Intent intent = new Intent(GCMBaseIntentService.ACTION_REGISTRATION);
		intent.setClassName(context, context.getPackageName() + ".GCMIntentService");
		intent.putExtra("registration_id", "APA91-" + senderIds[0] + "-" + UUID.randomUUID());
		context.startService(intent);
	}
}
