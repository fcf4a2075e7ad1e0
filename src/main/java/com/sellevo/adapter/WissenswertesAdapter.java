/*
 * Lists knowledge entries, showing each entry's caption and description read straight from its
 * public fields. The vector is the base adapter's own list, so addEntry grows the displayed rows.
 * The list refreshes only after notifyDataSetChanged.
 */
package com.sellevo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.sellevo.R;
import com.sellevo.component.Wissenswertes;

import java.util.List;
import java.util.Vector;

public class WissenswertesAdapter extends ArrayAdapter<Wissenswertes> {

	private Context m_context;
	private Vector<Wissenswertes> m_wissensvector=new Vector<Wissenswertes>();
	
	public WissenswertesAdapter(Context context, int textViewResourceId, List<Wissenswertes> objects) {
		super(context, textViewResourceId, objects);
		// Requires a Vector; any other List throws ClassCastException.
		m_wissensvector = (Vector<Wissenswertes>) objects;
		m_context = context;
	}
	
	public Wissenswertes getItemAtIndex(int index){
		return m_wissensvector.elementAt(index);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) m_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.wissenswerteslistitem, null);
        }

        Wissenswertes wissens = m_wissensvector.get(position);
        if (wissens != null) {
            TextView caption = (TextView) v.findViewById(R.id.wissenscaption);
            TextView desc = (TextView) v.findViewById(R.id.wissensdesc);
                    
            if (caption != null) {
            	  // m_caption and m_description are read as fields, not through getters.
            	  caption.setText(wissens.m_caption);                      
            }
            if(desc != null){
            	desc.setText(wissens.m_description);
            }
        }

        return v;
	}
	
	/**
	 * Appends without notifying; the new row appears after notifyDataSetChanged.
	 */
	public void addEntry(Wissenswertes _wissens){
		m_wissensvector.add(_wissens);
	}
}
