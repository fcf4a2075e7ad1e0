/*
 * Tests the diary screens and their backend posts. One entry from 1970 is stored directly, and two
 * entries are written today through the screens. Together they give two day rows, and the day with
 * several entries opens its own list. Deleting an entry or sending the diary as a PDF must reach
 * the backend.
 */
package com.sellevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import backend.Backend;

import com.sellevo.component.DiaryEntry;
import com.sellevo.component.Util;

import host.Host;

import org.junit.Test;

/** The diary. */
public class DiaryTest extends AppTest {

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** The caption of a row of the day list. */
	private static String day(Host host, int row) {
		// Builds the row view straight from the adapter, so the row need not be on screen.
		ListView list = host.view(R.id.diary);
		return text(list.getAdapter().getView(row, null, list), R.id.diarylistitemcaption);
	}

	@Test
	public void entriesAreListedByDayKeptDeletedAndSent() throws Exception {
		// Stored on disk rather than through the screens, so it is never posted. Its 1970 date
		// gives it a day of its own, listed as row 0.
		MainActivity.store(Util.PATHDIARY, "1000", new DiaryEntry("1000", "Gestern", "Alles gut", 5, "1", "Januar", "09:00", "1970", "01.01.1970"),
				Util.DIARYSTRING);
		// Saving with no title is refused with a toast.
		Host host = unlocked().tab(3).click(R.id.writeNewEntryButton).click(R.id.diarysavenewentrybutton);
		assertEquals("Bitte geben Sie einen Titel ein!", toast());
		assertFalse(text(host.current().getWindow().getDecorView(), R.id.diarynewlabelmonth).isEmpty());
		host.type(R.id.diaryinputtitle, "Kopfweh").type(R.id.diaryinputtext, "Seit dem Morgen");
		((SeekBar) host.view(R.id.feelingseekbar)).setProgress(7);
		// The second entry leaves the seek bar untouched; the PDF at the end lists it with feeling
		// 5.
		host.click(R.id.diarysavenewentrybutton).click(R.id.writeNewEntryButton).type(R.id.diaryinputtitle, "Besser").click(R.id.diarysavenewentrybutton);
		assertTrue(shown(host, R.id.diaryoverview));

		host = restarted().tab(3).click(R.id.readAllMyEntriesButton);
		assertEquals(2, ((ListView) host.view(R.id.diary)).getCount());
		assertEquals("Gestern", day(host, 0));
		// A day with more than one entry shows a count instead of a caption.
		assertEquals("2 Einträge für diesen Tag vorhanden", day(host, 1));
		host.item(R.id.diary, 1);
		assertEquals(3, ((ListView) host.view(R.id.diarymorelistview)).getCount());
		host.item(R.id.diarymorelistview, 1);
		assertEquals("Kopfweh", ((TextView) host.view(R.id.detailsettitle)).getText().toString());
		assertEquals("Seit dem Morgen", ((TextView) host.view(R.id.detailsettext)).getText().toString());
		assertEquals(7, ((SeekBar) host.view(R.id.detailsetbar)).getProgress());
		// Only the two entries typed in were posted, not the one stored directly.
		assertEquals(2, Backend.posted(userID(), "diary").size());
		host.click(R.id.deletediaryentrybutton);
		assertTrue(shown(host, R.id.diary));
		// With one entry left, today's row shows that entry's caption again, and the backend keeps
		// only that entry.
		assertEquals("Besser", day(host, 1));
		assertEquals("Besser", Backend.posted(userID(), "diary").values().iterator().next().get("caption"));
		assertEquals(1, Backend.posted(userID(), "diary").size());

		host.back().click(R.id.sendDiaryAsPDFButton).type(R.id.mailfordiaryPDF, "a@example.org").click(R.id.diarySendPDFbutton);
		assertTrue(outbox("3").contains("caption: Besser\nfeeling: 5\n"));
	}
}
