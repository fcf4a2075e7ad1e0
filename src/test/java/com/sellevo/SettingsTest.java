/*
 * Checks that each settings button loads its own local HTML asset into the settings WebView, and
 * that the tutorial loads into its own WebView. Also checks that a reset removes the app's data
 * folder and leaves PasswordSetup showing. The reset test first adds one contact, so the folder
 * being gone really means stored data was deleted.
 */
package com.sellevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.sellevo.component.Util;

import host.Host;

import java.io.File;

import org.junit.Test;

/** Settings pages and reset. */
public class SettingsTest extends AppTest {

	@Test
	public void eachPageOpensFromTheSettingsTab() {
		Host host = unlocked().menu(R.id.menu_settings);
		assertTrue(shown(host, R.id.settingslayout));
		// The button and page arrays are parallel: the button at index i must load the asset named
		// at index i, so adding a page means adding to both arrays in step.
		int[] buttons = { R.id.buttonimpressum, R.id.buttonvielges, R.id.patientensicherheit, R.id.buttonpartner, R.id.buttondatatransfer };
		String[] pages = { "impressum", "vielgesundheit", "patientensicherheit", "partner", "datatransfer" };
		for (int i = 0; i < buttons.length; i++) {
			host.click(buttons[i]);
			assertEquals("file:///android_asset/" + pages[i] + ".html", shadowOf((WebView) host.view(R.id.webviewSettings)).getLastLoadedUrl());
			// Going back returns to the settings screen, so the next button can be found by its
			// id.
			host.back();
		}
		host.click(R.id.buttonTut);
		assertEquals("file:///android_asset/tutorial.html", shadowOf((WebView) host.view(R.id.tutwebview)).getLastLoadedUrl());
	}

	@Test
	public void resetLeavesNoDataAndAsksForANewPassword() {
		Host host = unlocked().click(R.id.buttonpersdata).click(R.id.buttonNewContact).type(R.id.namecontact, "Eva").click(R.id.addcontactbutton);
		// Adding one contact leaves exactly one entry in the contacts folder, which gives the
		// reset something to delete.
		assertTrue(new File(Util.PATHCONTACTS).list().length == 1);
		// Host.tab also shows the chosen tab's content by hand, because Robolectric's TabHost has
		// no indicators to tap; tab 4 holds the reset button, and appreset confirms the reset.
		host.tab(4).click(R.id.buttonresetapp).click(R.id.appreset);
		assertFalse(new File(Util.PATHPARENTFOLDER).exists());
		assertTrue(host.current() instanceof PasswordSetup);
	}
}
