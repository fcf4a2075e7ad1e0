/*
 * Tests the articles and the checklists. Articles open in a web view, and some carry links to the
 * diary, the medicaments or a checklist. Checkpoints are ticked by tapping their row, and own
 * points can be added. Both kinds survive a restart and go into a PDF. The overview row of each
 * checklist shows by drawable and colour whether none, some or all of its points are ticked. The
 * helpers build row views straight from the adapters and read which drawable resource each row was
 * given.
 */
package com.sellevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sellevo.adapter.ChecklistDetailAdapter;

import host.Host;

import org.junit.Test;

/** Articles and checklists. */
public class InfoTest extends AppTest {

	private static ListView list(Host host, int id) {
		return host.view(id);
	}

	private static String caption(Host host, int row) {
		ListView list = list(host, R.id.checklistdetailistview);
		View item = list.getAdapter().getView(row, null, list);
		// Rows without the tick image, such as the header, give the bare caption. Other rows add
		// [x] when the image came from R.drawable.checked, and [ ] otherwise.
		return ((TextView) item.findViewById(R.id.checklistdetailcaption)).getText() + (((ImageView) item.findViewById(R.id.imagechecked)) == null ? ""
				: shadowOf(((ImageView) item.findViewById(R.id.imagechecked)).getDrawable()).getCreatedFromResId() == R.drawable.checked ? " [x]" : " [ ]");
	}

	/** The drawable and colour of row i of the checklist overview. */
	private static String overview(Host host, int row) {
		ListView list = list(host, R.id.checklistlisview);
		View item = list.getAdapter().getView(row, null, list);
		int image = shadowOf(((ImageView) item.findViewById(R.id.imagecheckamount)).getDrawable()).getCreatedFromResId();
		// Gives the drawable's resource entry name, then the row's background colour as an int.
		return host.current().getResources().getResourceEntryName(image) + " " + ((ColorDrawable) item.findViewById(R.id.layouttocolor).getBackground()).getColor();
	}

	@Test
	public void anArticleOpensAndItsLinksGoWhereTheySay() {
		Host host = unlocked().click(R.id.buttonwissenswertes).click(R.id.buttonwissensoperation);
		assertEquals(2, list(host, R.id.wissenswerteslistview).getCount());
		host.item(R.id.wissenswerteslistview, 1);
		assertEquals("https://www.backend.example/page?article=4", shadowOf((WebView) host.view(R.id.detailWebView)).getLastLoadedUrl());
		// Article 4 shows none of the three links.
		assertFalse(shown(host, R.id.linktodiary) || shown(host, R.id.linktomed) || shown(host, R.id.linktochecklist));
		// Article 3 shows all three links. Each one is followed, and the test backs out before
		// trying the next.
		host.back().item(R.id.wissenswerteslistview, 0);
		assertEquals("https://www.backend.example/page?article=3", shadowOf((WebView) host.view(R.id.detailWebView)).getLastLoadedUrl());
		host.click(R.id.linktodiary);
		assertTrue(shown(host, R.id.diaryoverview));
		host.back().click(R.id.linktomed);
		assertTrue(shown(host, R.id.medoverviewlayout));
		host.back().click(R.id.linktochecklist);
		assertTrue(shown(host, R.id.checklistdetaillayout));
		assertEquals("Operation", ((TextView) host.view(R.id.checklistdetailcaption)).getText().toString());
		assertEquals(4, list(host, R.id.checklistdetailistview).getCount());
	}

	@Test
	public void checkpointsAreCheckedAndOwnOnesAddedAndBothKeptAndSentAsPDF() throws Exception {
		// Opens the first checklist of the examination section. Row 0 of its detail list is a
		// header, so the checkpoints start at row 1.
		Host host = unlocked().click(R.id.buttonchecklist).click(R.id.buttonuntersuchung).item(R.id.checklistlisview, 0);
		assertEquals("Beschwerden aufschreiben [ ]", caption(host, 1));
		// Tapping a row toggles its tick.
		host.item(R.id.checklistdetailistview, 1);
		host.click(R.id.checklistplusbutton);
		assertEquals("Bitte geben Sie einen Text ein!", toast());
		// After the empty-text toast, the own point is added as row 4 and then ticked.
		host.type(R.id.newchecklistcaption, "Versicherungskarte").click(R.id.checklistplusbutton).item(R.id.checklistdetailistview, 4);
		// Two taps on row 2 tick it and untick it, leaving it unticked.
		host.item(R.id.checklistdetailistview, 2).item(R.id.checklistdetailistview, 2);

		host = restarted().click(R.id.buttonchecklist).click(R.id.buttonuntersuchung).item(R.id.checklistlisview, 0);
		assertEquals("Beschwerden aufschreiben [x]", caption(host, 1));
		assertEquals("Medikamentenliste mitnehmen [ ]", caption(host, 2));
		assertEquals("Versicherungskarte [x]", caption(host, 4));
		// The wrapped adapter leaves the header out: it holds the three given points and the own
		// one.
		assertEquals(4, ((ChecklistDetailAdapter) ((android.widget.HeaderViewListAdapter) list(host, R.id.checklistdetailistview).getAdapter())
				.getWrappedAdapter()).getCount());

		host.click(R.id.checklistaspdfbutton).type(R.id.checklistemailinput, "patient@example.org").click(R.id.sendchecklistpdfbutton);
		assertTrue(shown(host, R.id.checklistdetaillayout));
		// The PDF text starts with the address and the user ID. It then lists every point in list
		// order with its tick, the own point last.
		assertEquals("An: patient@example.org\nBenutzer: " + userID() + "\n\nCheckliste 1\n[x] Beschwerden aufschreiben\n"
				+ "[ ] Medikamentenliste mitnehmen\n[ ] Fragen notieren\n[x] Versicherungskarte\n", outbox("2"));
	}

	@Test
	public void theOverviewColoursSayWhetherAllSomeOrNoneAreChecked() {
		// Both checklists start with nothing ticked.
		Host host = unlocked().click(R.id.buttonchecklist).click(R.id.buttonuntersuchung);
		assertEquals("nothingchecked 376901703", overview(host, 0));
		// Ticking one of its several points gives the half state.
		host.item(R.id.checklistlisview, 0).item(R.id.checklistdetailistview, 1).back();
		assertEquals("checkedhalf 372332609", overview(host, 0));
		assertEquals("nothingchecked 376901703", overview(host, 1));
		// The second checklist has two points, so ticking both gives the all state.
		host.item(R.id.checklistlisview, 1).item(R.id.checklistdetailistview, 1).item(R.id.checklistdetailistview, 2).back();
		assertEquals("checkedall 321484289", overview(host, 1));
		// An added own point starts unticked, which drops the list back to half.
		host.item(R.id.checklistlisview, 1).type(R.id.newchecklistcaption, "Eigener Punkt").click(R.id.checklistplusbutton).back();
		assertEquals("checkedhalf 372332609", overview(host, 1));
	}
}
