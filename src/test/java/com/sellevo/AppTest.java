/*
 * Base class for the Robolectric tests. Before each test it starts the backend and deletes the
 * app's data folder, so every test begins with a first start. The helpers launch and unlock the
 * app, read the stored user ID, check visibility and toasts, and read the PDFs the backend wrote
 * to its outbox.
 */
package com.sellevo;

import android.preference.PreferenceManager;

import backend.Backend;

import com.sellevo.component.Util;

import host.Host;

import java.io.File;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Starts the backend stand-in and an app with no stored data. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	@Before
	public void cleanStart() throws Exception {
		Backend.start();
		MainActivity.deleteAll(new File(Util.PATHPARENTFOLDER));
	}

	/** A first start: terms accepted and password set, showing the tabs. */
	static Host unlocked() {
		// Only works on a first start, since it clicks the terms button. It sets the password
		// geheim, which restarted() later types.
		return Host.launch(MainActivity.class).click(R.id.buttonaccept).type(R.id.password, "geheim")
				.type(R.id.passwordrepeat, "geheim").click(R.id.weiterbutton);
	}

	/** The same app started again and unlocked. */
	static Host restarted() {
		return Host.launch(MainActivity.class).type(R.id.passwordinput, "geheim").click(R.id.weiterbuttoninput);
	}

	static String userID() {
		// Gives an empty string while no user ID has been stored.
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("userID", "");
	}

	static boolean shown(Host host, int id) {
		return host.view(id).isShown();
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The text of the newest outbox file of that PDF type. */
	static String outbox(String type) throws Exception {
		File newest = null;
		File[] files = Backend.OUTBOX.listFiles();
		// listFiles gives null when the outbox folder is missing; the loop then ends with nothing
		// found.
		for (int i = 0; files != null && i < files.length; i++) {
			// The surrounding dashes stop type 2 from matching a -type12- name. The newest file is
			// the one with the greatest name in string order.
			if (files[i].getName().contains("-type" + type + "-") && (newest == null || files[i].getName().compareTo(newest.getName()) > 0)) {
				newest = files[i];
			}
		}
		// An empty string means no file of that type was written.
		return newest == null ? "" : new String(java.nio.file.Files.readAllBytes(newest.toPath()), "UTF-8");
	}
}
