/*
 * Tests medicaments and reminders, both through the screens and by calling the request classes
 * directly. Medicaments are added and given reminders with a frequency, a date and a time. After a
 * restart, each medicament lists its reminders as text. Reminders are switched off and on, and
 * deleted one at a time or as a whole group, with each change checked against what the backend
 * holds. With the backend stopped, every change shows a failure toast. The last test checks the
 * weekday sent and the reminder text built for each frequency type.
 */
package com.sellevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TimePicker;

import backend.Backend;

import com.sellevo.component.Medikamente;
import com.sellevo.component.Reminder;
import com.sellevo.component.ReminderList;
import com.sellevo.component.Util;
import com.sellevo.serverrequest.MedikamenteServerrequest;
import com.sellevo.serverrequest.ReminderServerRequest;

import host.Host;

import java.util.Map;
import java.util.Vector;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Medicaments and reminders. */
public class MedReminderTest extends AppTest {

	private static Host addMed(Host host, String name, String comment) {
		return host.click(R.id.addmedbutton).type(R.id.newmednameinput, name).type(R.id.newmedcommentinput, comment).click(R.id.newmedsavebutton);
	}

	/** A new reminder for kind row (a medicament, or 0 for an own title), frequency type, date and time. */
	private static Host addReminder(Host host, int kind, int type, int year, int month, int day, int hour, int min) {
		// Rows of the two lists pick the kind and the frequency. Months are passed counting from 1
		// and lowered by one, because DatePicker counts from 0, so 12 gives December.
		host.click(R.id.newErinnerungbutton).item(R.id.reminderkindoflistview, kind).item(R.id.reminderfrequencylistview, type);
		((DatePicker) host.view(R.id.datePicker)).updateDate(year, month - 1, day);
		((TimePicker) host.view(R.id.timePicker)).setCurrentHour(hour);
		((TimePicker) host.view(R.id.timePicker)).setCurrentMinute(min);
		return host.click(R.id.savenewreminder);
	}

	private static String row(Host host, int list, int row) {
		// Rows are compared through the list item's toString.
		return ((ListView) host.view(list)).getItemAtPosition(row).toString();
	}

	@Test
	public void medicamentsAndTheirRemindersAreKeptSwitchedDeletedAndSent() throws Exception {
		// Saving a medicament with no name is refused with a toast.
		Host host = unlocked().tab(2).click(R.id.OverviewMedButton).click(R.id.addmedbutton).click(R.id.newmedsavebutton);
		assertEquals("Bitte geben Sie einen Namen ein!", toast());
		// back first leaves the refused form; then two medicaments are added.
		addMed(addMed(host.back(), "Aspirin", "100 mg"), "Ibuprofen", "400 mg").back().click(R.id.overviewReminderButton);
		// Both reminders go to the medicament in kind row 1. Frequency row 1 shows as Täglich. Row
		// 2 shows as Wöchentlich with the weekday of its date, and 14.12.2026 is a Monday.
		addReminder(addReminder(host, 1, 1, 2026, 12, 15, 8, 5), 1, 2, 2026, 12, 14, 20, 30);
		Map<String, Map<String, String>> reminders = Backend.posted(userID(), "reminder");
		assertEquals(2, reminders.size());

		host = restarted().tab(2).click(R.id.OverviewMedButton);
		assertEquals(2, ((ListView) host.view(R.id.medoverviewlistview)).getCount());
		host.item(R.id.medoverviewlistview, 0);
		assertEquals("Täglich, 08:05", row(host, R.id.medreminderlistview, 0));
		assertEquals("Wöchentlich, Montag, 20:30", row(host, R.id.medreminderlistview, 1));

		// Switching off acts on the whole reminder group, so every posted reminder turns inactive.
		host.back().back().click(R.id.overviewReminderButton).item(R.id.reminderlistview, 0).click(R.id.onoffbutton);
		for (Map<String, String> reminder : Backend.posted(userID(), "reminder").values()) {
			assertEquals("0", reminder.get("active"));
		}
		host = restarted().tab(2).click(R.id.overviewReminderButton).item(R.id.reminderlistview, 0);
		// After a restart the button offers to switch on, which shows the off state was stored.
		assertEquals("Einschalten", ((android.widget.Button) host.view(R.id.onoffbutton)).getText().toString());
		// Switches the group back on, then deletes one of its reminders. The other one stays and
		// is posted as active.
		host.click(R.id.onoffbutton).item(R.id.reminderdetaillistview, 0).click(R.id.deletedetailreminder);
		assertEquals(1, ((ListView) host.view(R.id.reminderdetaillistview)).getCount());
		reminders = Backend.posted(userID(), "reminder");
		assertEquals(1, reminders.size());
		assertEquals("1", reminders.values().iterator().next().get("active"));

		host.back().back().click(R.id.OverviewMedButton).click(R.id.sendmedaspdfbutton).type(R.id.medaspdfmailinput, "a@example.org")
				.click(R.id.medsendaspdfbutton);
		// PDF type 4 lists each medicament with the text of its remaining reminder. The line is
		// empty for a medicament without reminders.
		String pdf = outbox("4");
		assertTrue(pdf, pdf.contains("caption: Aspirin\ncomment: 100 mg\nreminder: Wöchentlich, Montag, 20:30\n"));
		assertTrue(pdf, pdf.contains("caption: Ibuprofen\ncomment: 400 mg\nreminder: \n"));

		// Kind row 0 asks for an own title, and the title is refused while empty.
		host.back().back().click(R.id.overviewReminderButton).click(R.id.newErinnerungbutton).item(R.id.reminderkindoflistview, 0)
				.click(R.id.remindercustombutton);
		assertEquals("Bitte geben Sie einen Titel ein!", toast());
		host.type(R.id.remindercustomtitleinput, "Blutdruck").click(R.id.remindercustombutton).item(R.id.reminderfrequencylistview, 0)
				.click(R.id.savenewreminder);
		assertEquals(2, ((ListView) host.view(R.id.reminderlistview)).getCount());
		// Deleting the whole first group leaves only the own-title reminder, both on screen and on
		// the backend.
		host.item(R.id.reminderlistview, 0).click(R.id.deleteallreminder);
		assertEquals(1, ((ListView) host.view(R.id.reminderlistview)).getCount());
		assertEquals("Blutdruck", ((ReminderList) ((ListView) host.view(R.id.reminderlistview)).getItemAtPosition(0)).getName());
		reminders = Backend.posted(userID(), "reminder");
		assertEquals(1, reminders.size());
		assertEquals("Blutdruck", reminders.values().iterator().next().get("caption"));
	}

	@Test
	public void reminderChangesTheServerDidNotTakeAreSaidSo() {
		// AddReminder gives false when the backend does not take the change.
		assertFalse(ReminderServerRequest.AddReminder("u1", "unknown", "A", 4, "24.12.2026", "08:00", 1));
		String failed = "Die Änderung konnte nicht an den Server gesendet werden.";
		Host host = unlocked().tab(2).click(R.id.overviewReminderButton).click(R.id.newErinnerungbutton).item(R.id.reminderkindoflistview, 0)
				.type(R.id.remindercustomtitleinput, "Blutdruck").click(R.id.remindercustombutton).item(R.id.reminderfrequencylistview, 1);
		// Stopped only after the form is filled, so the save below is the first step to find no
		// server. The reminder is still kept locally, as the list row used next shows.
		Backend.stop();
		host.click(R.id.savenewreminder);
		assertEquals(failed, toast());
		// Reset so each assertion sees the toast of the step just taken, not an earlier one.
		ShadowToast.reset();
		host.item(R.id.reminderlistview, 0).click(R.id.onoffbutton);
		assertEquals(failed, toast());
		ShadowToast.reset();
		host.item(R.id.reminderdetaillistview, 0).click(R.id.deletedetailreminder);
		assertEquals(failed, toast());
	}

	private static Reminder reminder(int type, String day, int dayofweek, String hour, String min) {
		// Fields are set directly, bypassing the screens; month and year are fixed to December
		// 2026.
		Reminder r = new Reminder();
		r.setType(type);
		r.setDay(day);
		r.setMonth("12");
		r.setYear("2026");
		r.setDayOfWeek(dayofweek);
		r.m_hour = hour;
		r.m_min = min;
		return r;
	}

	@Test
	public void theServerGetsTheWeekdayShiftedAndTheReminderTextOfEachType() {
		ReminderServerRequest.AddReminder("u1", "sunday", "A", 2, "", "08:00", 1);
		ReminderServerRequest.AddReminder("u1", "none", "A", 2, "", "08:00", 0);
		// A weekday of 1 reaches the server as 0, and a weekday of 0 as 7.
		assertEquals("0", Backend.posted("u1", "reminder").get("sunday").get("reminder_day"));
		assertEquals("7", Backend.posted("u1", "reminder").get("none").get("reminder_day"));

		ReminderList list = new ReminderList("Aspirin", "1");
		list.m_remindervector.add(reminder(0, "24", 5, "8", "5"));
		list.m_remindervector.add(reminder(1, "1", 1, "12", "30"));
		list.m_remindervector.add(reminder(2, "1", 2, "7", "0"));
		list.m_remindervector.add(reminder(3, "15", 1, "18", "45"));
		// Stored before the medicament is posted; the posted reminder text is built from these
		// four reminders.
		MainActivity.store(Util.PATHREMINDER, "1", list, null);
		Medikamente med = new Medikamente();
		med.setName("Aspirin");
		med.setTimestamp("m1");
		Vector<Medikamente> meds = new Vector<Medikamente>();
		meds.add(med);
		MedikamenteServerrequest.MedikamentToServer(meds, "u1");
		// One line per reminder, in stored order. Type 0 gives the date, type 1 daily, type 2
		// weekly with its weekday (2 gives Montag), and type 3 monthly with the day of the month.
		// Hour and minute are written as stored, so 8 and 5 give 8:5.
		assertEquals("24.12.2026, 8:5\nTäglich, 12:30\nWöchentlich, Montag, 7:0\nMonatlich, 15. des Monats, 18:45\n",
				Backend.posted("u1", "medicament").get("m1").get("reminder"));
	}
}
