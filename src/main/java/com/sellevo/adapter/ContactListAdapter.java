/*
 * Lists contacts in the medication row layout, putting the full name in the name field and the
 * contact type in the description field. The vector is the same object given to the base adapter,
 * so rows follow its contents.
 */
package com.sellevo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.sellevo.R;
import com.sellevo.component.Contact;

import java.util.List;
import java.util.Vector;

public class ContactListAdapter extends ArrayAdapter<Contact> {

	private Context m_context;
	public Vector<Contact> m_contactvector = new Vector<Contact>();
	
	public ContactListAdapter(Context context, int textViewResourceId, List<Contact> objects) {
		super(context, textViewResourceId, objects);
		// The cast requires the caller to pass a Vector; any other List throws ClassCastException
		// here.
		m_contactvector = (Vector<Contact>) objects;
		m_context = context;
	}
	
	public Contact getItemAtIndex(int index){
		return m_contactvector.elementAt(index);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
        // A new row is inflated only when no recycled view is offered.
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) m_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.medlistlayout, null);
        }

        Contact contact = m_contactvector.get(position);
        if (contact != null) {
            TextView name = (TextView) v.findViewById(R.id.medlistname);
            TextView description = (TextView) v.findViewById(R.id.medlistdescription);
                    
            if (name != null) {
                  // First and last name are joined by one space, e.g. "Anna" and "Berg" become
                  // "Anna Berg".
                  name.setText(contact.getName()+" "+contact.getLastName());                      
            }
            if (description != null) {
                // getType() fills the field that holds descriptions in the shared layout.
                description.setText(contact.getType());
            }
        }

        return v;
	}
}
