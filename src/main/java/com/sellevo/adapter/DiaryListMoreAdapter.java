/*
 * Lists the diary entries of one selection, one row each with title and time. The vector is the
 * base adapter's own list object, so the index helpers and the add and remove methods act on
 * exactly the rows shown.
 */
package com.sellevo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.sellevo.R;
import com.sellevo.component.DiaryEntry;

import java.util.List;
import java.util.Vector;

public class DiaryListMoreAdapter extends ArrayAdapter<DiaryEntry>{
	private Vector<DiaryEntry> m_diaryvector=new Vector<DiaryEntry>();
	private Context m_context;
	
	public DiaryListMoreAdapter(Context context, int textViewResourceId, List<DiaryEntry> objects) {
		super(context, textViewResourceId, objects);
		// Requires a Vector; any other List throws ClassCastException.
		m_diaryvector = (Vector<DiaryEntry>) objects;
		m_context = context;
	}
		
	public DiaryEntry getItemAtIndex(int index){
		return m_diaryvector.elementAt(index);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) m_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        v = vi.inflate(R.layout.diarylistlmoreayout, null);
	    }
		
		// A null element leaves the recycled row's old text unchanged.
		DiaryEntry entry = m_diaryvector.get(position);
		if(entry != null){
			TextView textcaption = (TextView) v.findViewById(R.id.diarylistitemcaption);
			TextView texttime = (TextView) v.findViewById(R.id.diarylistitemmoretime);
			if(textcaption != null){
				textcaption.setText(entry.getTitle());
			}
			if(texttime != null){
				texttime.setText(entry.getTime());
			}
		}
		
		return v;
	}
	
	/**
	 * Reads the timestamp at a row position; an index out of range throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public String getTimeStampAtIndex(int index){
		return m_diaryvector.elementAt(index).getTimeStamp();
	}
	
	/**
	 * Both change the shared vector without notifying, so the list redraws only after
	 * notifyDataSetChanged.
	 */
	public void addEntry(DiaryEntry _entry){
		m_diaryvector.add(_entry);
	}
	public void removeEntry(int index){
		m_diaryvector.remove(index);
	}
	public void replace(String name,String description,int index){
		
	}
	
}
