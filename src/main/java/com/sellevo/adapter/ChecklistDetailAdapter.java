/*
 * Shows the detail items of one checklist as rows with a caption, a checked or unchecked image and
 * a background colour. The constructor first appends custom items read from encrypted files under
 * Util.PATHMYCHECKLIST. It then loads the ID object from the files under Util.PATHCHECKLIST, which
 * decides which rows count as ticked. The vector of items is the same object the base ArrayAdapter
 * holds. So the add methods change what the list shows, and the list redraws once
 * notifyDataSetChanged is called.
 */
package com.sellevo.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellevo.R;
import com.sellevo.component.ChecklistDetail;
import com.sellevo.component.ID;
import com.sellevo.component.Util;
import com.sellevo.crypto.EncryptedSerialization;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.List;
import java.util.Vector;

public class ChecklistDetailAdapter extends ArrayAdapter<ChecklistDetail> {

	private Context m_context;
	
	/**
	 * Holds the same object passed to super, so the row count follows this vector; a List that is
	 * not a Vector makes the cast in the constructor throw ClassCastException.
	 */
	public Vector<ChecklistDetail> m_checklistvector = new Vector<ChecklistDetail>();
	/**
	 * readInCustom keeps only custom items whose m_parentID equals this value; while the
	 * constructor runs it still holds the int default 0.
	 */
	public int parentID;
	/**
	 * Starts empty and is replaced by each ID object read from disk, so when several files hold
	 * one, the last file listed wins, and listFiles gives no fixed order.
	 */
	public ID checklistids;
	Resources m_res;
	public ChecklistDetailAdapter(Context context, int textViewResourceId, List<ChecklistDetail> objects) {
		super(context, textViewResourceId, objects);
		m_checklistvector = (Vector<ChecklistDetail>) objects;
		m_context = context;
		checklistids = new ID();
		m_res = context.getResources();
		// Runs before any caller can assign parentID, so here only custom items with m_parentID 0
		// are appended.
		readInCustom();
		
		File folder = new File(Util.PATHCHECKLIST);
		File[] listOfFiles = folder.listFiles();
		FileInputStream fin = null;
		ObjectInputStream objin = null;
		// A missing folder makes listFiles return null, so the loop throws NullPointerException
		// into the catch; any failing file likewise stops the scan and keeps what was read so far.
		try{
			
		
			for (int i = 0; i < listOfFiles.length; i++) {
				if (listOfFiles[i].isFile()) {
					fin = new FileInputStream(listOfFiles[i]);
					objin = new ObjectInputStream(fin);
					Object obj = objin.readObject();
					if(obj instanceof ID){
						checklistids = (ID) obj;
					}
					fin.close();
					objin.close();
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public void readInCustom(){
		File folder = new File(Util.PATHMYCHECKLIST);
		File[] listOfFiles = folder.listFiles();
		FileInputStream fin = null;
		ObjectInputStream objin = null;
		try{
			
		
			for (int i = 0; i < listOfFiles.length; i++) {
				if (listOfFiles[i].isFile()) {
					fin = new FileInputStream(listOfFiles[i]);
					objin = new ObjectInputStream(fin);
					// Custom files go through EncryptedSerialization with Util.CUSTOMCHECKSTRING;
					// objects of any other type are ignored.
					Serializable obj = EncryptedSerialization.readObject(objin, Util.CUSTOMCHECKSTRING);
					if(obj instanceof ChecklistDetail){
						ChecklistDetail c = (ChecklistDetail) obj;
						if(c.m_parentID==parentID){
							m_checklistvector.add(c);
						}
					}
					fin.close();
					objin.close();
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}
	
	/**
	 * elementAt throws ArrayIndexOutOfBoundsException for an index outside 0 to size minus 1.
	 */
	public ChecklistDetail getItemAtIndex(int index){
		return m_checklistvector.elementAt(index);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) m_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.checklistdetaillistitem, null);
        }

        ChecklistDetail check = m_checklistvector.get(position);
        if (check != null) {
            TextView caption = (TextView) v.findViewById(R.id.checklistdetailcaption);
            ImageView checked = (ImageView) v.findViewById(R.id.imagechecked);
            LinearLayout color=(LinearLayout) v.findViewById(R.id.layouttocolor);
                    
            if (caption != null) {
                  caption.setText(check.getCaption());                      
            }
            if(checked != null){
            	// Items whose getID() is -1 are looked up by their m_timestamp string; all others
            	// by the decimal text of their ID, e.g. ID 42 is looked up as "42".
            	if(check.getID()==-1){
            		if(checklistids.containsID(check.m_timestamp)){
            			checked.setImageDrawable(m_res.getDrawable(R.drawable.checked));
            			color.setBackgroundColor(321484289);
            		}
            		else{
            			checked.setImageDrawable(m_res.getDrawable(R.drawable.unchecked));
            			// The colour must be reset on the unchecked branch because a recycled
            			// convertView may still carry the checked colour.
            			color.setBackgroundColor(0);
            		}
            	}else{
            		if(checklistids.containsID(Long.toString(check.getID()))){
            			checked.setImageDrawable(m_res.getDrawable(R.drawable.checked));
            			color.setBackgroundColor(321484289);
            		}
            		else{
            			checked.setImageDrawable(m_res.getDrawable(R.drawable.unchecked));
            			color.setBackgroundColor(0);
            		}
            	}
            }
        }

        return v;
	}
	
	/**
	 * Changes the shared vector directly, so the list redraws only after notifyDataSetChanged.
	 */
	public void addChecklistDetail(ChecklistDetail _check){
		m_checklistvector.add(_check);
	}
	/**
	 * Accepts i from 0 to size inclusive; i = size appends, anything larger throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public void addChecklistDetailAtIndex(ChecklistDetail _check, int i){
		m_checklistvector.insertElementAt(_check,i);
	}
}
