/*
 * Lists medications with name and description in a shared row layout. Because the vector is the
 * base adapter's own list, the edit methods here work directly on the displayed rows. They do not
 * notify the view, so the caller must refresh it.
 */
package com.sellevo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.sellevo.R;
import com.sellevo.component.Medikamente;

import java.util.List;
import java.util.Vector;

public class MedListAdapter extends ArrayAdapter<Medikamente> {

	private Context m_context;
	private Vector<Medikamente> m_medvector = new Vector<Medikamente>();
	
	public MedListAdapter(Context context, int textViewResourceId, List<Medikamente> objects) {
		super(context, textViewResourceId, objects);
		// Requires a Vector; any other List throws ClassCastException.
		m_medvector = (Vector<Medikamente>) objects;
		m_context = context;
	}
	
	public Medikamente getItemAtIndex(int index){
		return m_medvector.elementAt(index);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) m_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The same layout and field IDs serve ContactListAdapter.
            v = vi.inflate(R.layout.medlistlayout, null);
        }

        Medikamente med = m_medvector.get(position);
        if (med != null) {
            TextView name = (TextView) v.findViewById(R.id.medlistname);
            TextView description = (TextView) v.findViewById(R.id.medlistdescription);
                    
            if (name != null) {
                  name.setText(med.getName());                      
            }
            if (description != null) {
                description.setText(med.getDescription());
            }
        }

        return v;
	}
	
	public String getName(int index){
		return m_medvector.elementAt(index).getName();
	}
	/**
	 * Returns the stored timestamp text of a row; positions outside the vector throw.
	 */
	public String getTimeStampAtIndex(int index){
		return m_medvector.elementAt(index).getTimestamp();
	}
	
	public void addMed(Medikamente _med){
		m_medvector.add(_med);
	}
	public void removeMed(int index){
		m_medvector.remove(index);
	}
	/**
	 * Edits the stored object in place instead of replacing it, so any other reference to the same
	 * Medikamente sees the new name and description.
	 */
	public void replace(String name,String description,int index){
		m_medvector.elementAt(index).setDescription(description);
		m_medvector.elementAt(index).setName(name);
	}
	
}
