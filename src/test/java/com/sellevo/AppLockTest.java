/*
 * Drives the start screens. The first launch sets a password after checking for empty and
 * mismatched fields, and later launches ask for that password. A stored map flag opens the finder
 * tab for one launch only, and back steps through the screens one at a time.
 */
package com.sellevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import host.Host;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Start and lock. */
public class AppLockTest extends AppTest {

	@Test
	public void firstStartSetsThePasswordThatLaterStartsAskFor() {
		Host host = Host.launch(MainActivity.class);
		assertTrue(host.current() instanceof PasswordSetup);
		// Accepts the terms, then continues with both password fields still empty.
		host.click(R.id.buttonaccept).click(R.id.weiterbutton);
		assertEquals("Bitte füllen Sie alle Felder aus!", toast());
		host.type(R.id.password, "geheim").type(R.id.passwordrepeat, "anders").click(R.id.weiterbutton);
		assertEquals("Die eingegebenen Passwörter stimmen nicht überein!", toast());
		host.type(R.id.passwordrepeat, "geheim").click(R.id.weiterbutton);
		assertTrue(host.current() instanceof MainActivity);
		assertTrue(shown(host, R.id.infooverview));

		// Launching again keeps the stored password, because cleanStart runs only before each
		// test, not between launches.
		host = Host.launch(MainActivity.class);
		host.type(R.id.passwordinput, "falsch").click(R.id.weiterbuttoninput);
		assertEquals("Das Passwort ist falsch!", toast());
		assertTrue(shown(host, R.id.passwordinput));
		host.type(R.id.passwordinput, "geheim").click(R.id.weiterbuttoninput);
		assertTrue(shown(host, R.id.infooverview));
	}

	@Test
	public void comingBackFromTheMapOpensTheFinderTabOnce() {
		unlocked();
		// Set after unlocked() has stored a password. The first launch then opens the finder tab
		// with no prompt, and the next one asks for the password again, so the flag counts for a
		// single launch.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("MAP", "MAP").commit();
		assertTrue(shown(Host.launch(MainActivity.class), R.id.finderoverview));
		assertTrue(shown(Host.launch(MainActivity.class), R.id.passwordinput));
	}

	@Test
	public void backStepsToTheScreenBefore() {
		// Two screens deep: the checklist overview, then the operation checklist. Each back below
		// undoes one of these steps.
		Host host = unlocked().click(R.id.buttonchecklist).click(R.id.buttonoperation);
		assertTrue(shown(host, R.id.checklistlayout));
		host.back();
		assertTrue(shown(host, R.id.checklistenoverview));
		host.back();
		assertTrue(shown(host, R.id.infooverview));
	}
}
