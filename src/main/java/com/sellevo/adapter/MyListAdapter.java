/*
 * Shows a vector of strings, one per row, in a single text field. add is overridden to append to
 * the shared vector only, so the base class's own add path is skipped.
 */
package com.sellevo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.sellevo.R;

import java.util.List;
import java.util.Vector;

public class MyListAdapter extends ArrayAdapter<String> {
	private Context m_context;
	private Vector<String> m_vector=new Vector<String>();
	
	public MyListAdapter(Context context, int textViewResourceId,List objects) {
		super(context, textViewResourceId, objects);
		// The raw List is cast unchecked; a non-Vector throws, and non-String elements still
		// render through toString in getView.
		m_vector=(Vector<String>) objects;
		m_context=context;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		View v = convertView;
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) m_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.listview, null);
        }

        TextView name = (TextView) v.findViewById(R.id.text);
                
        if (name != null) {
              // Positions come from the base adapter's count, which reads the same list object.
              name.setText(m_vector.elementAt(position).toString());                      
        }

        return v;
	}
	
	public void removeatindex(int index){
		m_vector.remove(index);
	}
	/**
	 * Because the base add is replaced, the view is not notified; call notifyDataSetChanged
	 * afterwards.
	 */
	@Override
	public void add(String string){
		m_vector.add(string);
	}
	
}
