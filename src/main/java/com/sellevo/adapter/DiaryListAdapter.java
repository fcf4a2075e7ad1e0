/*
 * Shows one row per date string, summarising all diary entries of that date. The base adapter
 * holds the date list, so the number of rows comes from it. The entries live in a separate vector
 * that must be set with setDiaryEntryVector before rows are drawn. For each row, getView scans
 * every entry, counts those of that date and takes day, month and title from the last match.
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

public class DiaryListAdapter extends ArrayAdapter<String>{
	/**
	 * Entries for all dates; row positions index the date list, not this vector.
	 */
	public Vector<DiaryEntry> m_diaryvector=new Vector<DiaryEntry>();
	private Context m_context;
	/**
	 * Same object as the base adapter's list; the cast requires a Vector.
	 */
	private Vector<String> m_datestrings;
	
	public DiaryListAdapter(Context context, int textViewResourceId, List<String> objects) {
		super(context, textViewResourceId, objects);
		m_datestrings = (Vector<String>) objects;
		m_context = context;
	}
	
	/**
	 * Stores the caller's vector by reference, so later changes by the caller show on the next
	 * redraw.
	 */
	public void setDiaryEntryVector(Vector<DiaryEntry> _entries){
		m_diaryvector = _entries;
	}
	
	/**
	 * The index refers to the entry vector, not to a date row, so a row position maps to an entry
	 * only when both lists line up.
	 */
	public DiaryEntry getItemAtIndex(int index){
		return m_diaryvector.elementAt(index);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) m_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        v = vi.inflate(R.layout.diarylistlayout, null);
	    }
		
		int amount = 0;
		int lastentry = 0;
		String day_date = m_datestrings.get(position);
		
		// Linear scan per row; lastentry ends at the highest index with this date, e.g. matches at
		// 2 and 5 leave amount 2 and lastentry 5.
		for(int i = 0; i<m_diaryvector.size();i++){
			if(m_diaryvector.elementAt(i).getDate().equals(day_date)){
				amount++;
				lastentry=i;
			}
		}
		// With no match, lastentry stays 0 and day and month come from the first entry; an empty
		// entry vector makes get(0) throw.
		String month_date = m_diaryvector.get(lastentry).getMonth();
		String day = m_diaryvector.get(lastentry).getDay()+".";
		String caption;
		// Exactly one entry shows its title; any other count, zero included, shows the German
		// count text, e.g. "3 Einträge für diesen Tag vorhanden".
		switch(amount){
		case 1:
			caption=m_diaryvector.get(lastentry).getTitle();
			break;
		default:
			caption=Integer.toString(amount)+" Einträge für diesen Tag vorhanden";
			break;
		}
		TextView textcaption = (TextView) v.findViewById(R.id.diarylistitemcaption);
		TextView textday = (TextView) v.findViewById(R.id.diarylistitemday);
		TextView textmonth = (TextView) v.findViewById(R.id.diarylistitemmonth);
		
		if(textcaption != null){
			textcaption.setText(caption);
		}
		if(textday != null){
			textday.setText(day);
		}
		if(textmonth != null){
			textmonth.setText(month_date);
		}
		
		
		
		return v;
	}
	
	/**
	 * These change only the entry vector; the row count still follows the date list.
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
