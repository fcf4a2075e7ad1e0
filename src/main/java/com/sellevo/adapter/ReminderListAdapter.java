/*
 * Shows each reminder list by name, with a background value that tells whether reminding is on.
 * Rows are built from the vector that the base adapter also holds, and lookups by position read
 * the same vector.
 */
package com.sellevo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellevo.R;
import com.sellevo.component.ReminderList;

import java.util.List;
import java.util.Vector;

public class ReminderListAdapter extends ArrayAdapter<ReminderList> {

	private Context m_context;
	private Vector<ReminderList> m_reminderlistvector=new Vector<ReminderList>();
	
	public ReminderListAdapter(Context context, int textViewResourceId, List<ReminderList> objects) {
		super(context, textViewResourceId, objects);
		m_reminderlistvector = (Vector<ReminderList>) objects;
		m_context = context;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) m_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.reminderlist, null);
        }

        ReminderList list = m_reminderlistvector.get(position);
        if (list != null) {
            TextView caption = (TextView) v.findViewById(R.id.remindercaption);
            LinearLayout layouttocolor = (LinearLayout) v.findViewById(R.id.layouttocolor);
                    
            if (caption != null) {
            	  caption.setText(list.getName());                      
            }
            if(layouttocolor != null){
            	// On uses the value that the checklist adapters give fully ticked rows; off uses
            	// the value they give rows with nothing ticked.
            	if(list.getRemindingOn()){
            		layouttocolor.setBackgroundColor(321484289);
            	}
            	else
            		layouttocolor.setBackgroundColor(376901703);
            }
        }

        return v;
	}
	
	/**
	 * Uses get, so an index out of range throws ArrayIndexOutOfBoundsException.
	 */
	public ReminderList getElementAtIndex(int index){
		return m_reminderlistvector.get(index);
	}
}
