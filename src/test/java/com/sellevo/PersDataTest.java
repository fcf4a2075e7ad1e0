package com.sellevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import backend.Backend;

import com.sellevo.component.Contact;

import host.Host;

import java.util.Map;

import org.junit.Test;

/** Own data and contacts. */
public class PersDataTest extends AppTest {

	/**
	 * Formats a list row as "first last, type" so a whole contact can be compared in one
	 * assertion; in these tests the first contact is at row 1 and the second at row 2.
	 */
	private static String contact(Host host, int row) {
		Contact c = (Contact) ((ListView) host.view(R.id.contactlistview)).getItemAtPosition(row);
		return c.getName() + " " + c.getLastName() + ", " + c.getType();
	}

	@Test
	public void ownDataIsKeptAndPosted() throws Exception {
		Host host = unlocked().click(R.id.buttonpersdata).click(R.id.showmydatabutton);
		((Spinner) host.view(R.id.genderspinnermydata)).setSelection(1);
		host.type(R.id.namemydata, "Anna").type(R.id.lastnamemydata, "Muster").type(R.id.svmydata, "1234 010180").type(R.id.streetmydata, "Hauptstraße 1")
				.type(R.id.ortmydata, "Wien").type(R.id.plzmydata, "1050").type(R.id.emailmydata, "anna@example.org").type(R.id.telmydata, "0123")
				.click(R.id.mydatasavechanges);
		assertTrue(shown(host, R.id.persdatalayout));

		host = restarted().click(R.id.buttonpersdata).click(R.id.showmydatabutton);
		// The gender spinner was set to position 1 before saving, and after the restart that
		// position reads back as "Herr".
		assertEquals("Herr", ((Spinner) host.view(R.id.genderspinnermydata)).getSelectedItem());
		assertEquals("1234 010180", ((TextView) host.view(R.id.svmydata)).getText().toString());
		Map<String, String> posted = Backend.posted(userID(), "mydata").get(userID());
		// The nine fields are joined in the order of the get calls below, not the order in which
		// they were typed, so the expected text follows that order.
		assertEquals("Anna Muster Herr Hauptstraße 1 1050 Wien 0123 anna@example.org 1234 010180", posted.get("firstname") + " " + posted.get("lastname") + " "
				+ posted.get("gender") + " " + posted.get("street") + " " + posted.get("zip") + " " + posted.get("city") + " " + posted.get("telephone") + " "
				+ posted.get("user_email") + " " + posted.get("sv_number"));

		host.click(R.id.buttonSendDataAsPDF).type(R.id.persaspdfmailinput, "anna@example.org").click(R.id.persdataaspdfbutton);
		assertTrue(outbox("1").contains("firstname: Anna\n"));
	}

	@Test
	public void contactsAreAddedEditedAndDeleted() throws Exception {
		Host host = unlocked().click(R.id.buttonpersdata).click(R.id.buttonNewContact).click(R.id.addcontactbutton);
		// Tapping add with no name gives this toast and adds nothing, so the next steps still run
		// on the new-contact form.
		assertEquals("Bitte geben Sie einen Namen ein!", toast());
		((Spinner) host.view(R.id.spinnernewtype)).setSelection(1);
		host.type(R.id.namecontact, "Eva").type(R.id.lastnamecontact, "Arzt").type(R.id.telcontact, "0456").type(R.id.mailcontact, "eva@example.org")
				.click(R.id.addcontactbutton);
		host.click(R.id.buttonNewContact).type(R.id.namecontact, "Max").type(R.id.lastnamecontact, "Bruder").click(R.id.addcontactbutton);
		assertTrue(shown(host, R.id.persdatalayout));
		assertEquals("Eva Arzt, Hausarzt", contact(host, 1));
		// Max's type spinner is left unchanged and reads "Angehörige Person", while Eva's position
		// 1 reads "Hausarzt".
		assertEquals("Max Bruder, Angehörige Person", contact(host, 2));

		host.item(R.id.contactlistview, 1).type(R.id.editname, "Eva Maria").click(R.id.savecontactedit);
		// Row 2 is Max, so the delete leaves only Eva as a contact.
		host.item(R.id.contactlistview, 2).click(R.id.deletecontactbutton);
		host = restarted().click(R.id.buttonpersdata);
		// The count is 2 with one contact left because getCount also counts the row before the
		// contacts.
		assertEquals(2, ((ListView) host.view(R.id.contactlistview)).getCount());
		assertEquals("Eva Maria Arzt, Hausarzt", contact(host, 1));

		Map<String, Map<String, String>> posted = Backend.posted(userID(), "contact");
		assertEquals(2, posted.size());
		Contact eva = (Contact) ((ListView) host.view(R.id.contactlistview)).getItemAtPosition(1);
		// The test expects Eva's record to be keyed by her time stamp, and her contact_type to be
		// "1", the spinner position chosen when she was added.
		assertEquals("Eva Maria 1 0456 eva@example.org", posted.get(eva.getTimeStamp()).get("firstname") + " " + posted.get(eva.getTimeStamp()).get("contact_type")
				+ " " + posted.get(eva.getTimeStamp()).get("telephone") + " " + posted.get(eva.getTimeStamp()).get("email"));
	}
}
