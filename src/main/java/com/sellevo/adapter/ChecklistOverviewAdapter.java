/*
 * Shows each checklist as a row whose image and colour report how many of its points are ticked:
 * all, some or none. The constructor loads every custom detail item from Util.PATHMYCHECKLIST,
 * with no parent filter, into m_customvector. It then loads the ticked keys from
 * Util.PATHCHECKLIST into m_checklistids. getView combines three sources for one row: the
 * checklist's comma-separated checkpoint IDs, the custom items whose parent is that checklist, and
 * the ticked keys. Both loads run once, so files written later are not seen until a new adapter is
 * built.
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
import com.sellevo.component.Checklist;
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

public class ChecklistOverviewAdapter extends ArrayAdapter<Checklist> {
	private Context m_context;
	/**
	 * Same object as the base adapter's list, so addChecklist changes the displayed rows.
	 */
	private Vector<Checklist> m_checklistvector = new Vector<Checklist>();
	private Resources m_res;
	/**
	 * All custom items from disk, whatever their parent; getView picks those of the current row by
	 * m_parentID.
	 */
	private Vector<ChecklistDetail> m_customvector;
	public ID m_checklistids;
	public ChecklistOverviewAdapter(Context context, int textViewResourceId, List<Checklist> objects) {
		super(context, textViewResourceId, objects);
		m_checklistvector = (Vector<Checklist>) objects;
		m_context = context;
		m_customvector=new Vector<ChecklistDetail>();
		// The two loads fill separate fields, so their order does not matter; m_res is assigned
		// last, which holds because getView is not called during construction.
		readInCustom();
		m_checklistids = new ID();
		readInID();
		m_res=context.getResources();
	}
	public void readInID(){
		
		// The last file holding an ID object wins. A missing folder yields a null array, and the
		// NullPointerException is caught below, leaving m_checklistids empty.
		File folder = new File(Util.PATHCHECKLIST);
		File[] listOfFiles = folder.listFiles();
		FileInputStream fin = null;
		ObjectInputStream objin = null;
		
		try{
		
		for (int i = 0; i < listOfFiles.length; i++) {
			if (listOfFiles[i].isFile()) {
				fin = new FileInputStream(listOfFiles[i]);
				objin = new ObjectInputStream(fin);
				Object obj = objin.readObject();
				if(obj instanceof ID){
					m_checklistids = (ID) obj;
				}
			}
			fin.close();
			objin.close();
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
					// Decrypted with Util.CUSTOMCHECKSTRING; objects that are not ChecklistDetail
					// are skipped.
					Serializable obj = EncryptedSerialization.readObject(objin, Util.CUSTOMCHECKSTRING);
					if(obj instanceof ChecklistDetail){
						m_customvector.add((ChecklistDetail) obj);
					}
				}
				fin.close();
				objin.close();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public Checklist getItemAtIndex(int index){
		return m_checklistvector.elementAt(index);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) m_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.checklistlistitem, null);
        }

        Checklist check = m_checklistvector.get(position);
        if (check != null) {
            TextView caption = (TextView) v.findViewById(R.id.checklistcaption);
            LinearLayout layouttodye = (LinearLayout) v.findViewById(R.id.layouttocolor);
            ImageView image = (ImageView) v.findViewById(R.id.imagecheckamount);
            if (caption != null) {
                  caption.setText(check.getCaption());                      
            }
            if(layouttodye!=null){
            	// checkedall can only be cleared by an unticked key and checked can only be set by
            	// a ticked one, so together they give three states. E.g. IDs "3,7,9" with 3 and 7
            	// stored give checked true and checkedall false.
            	boolean checkedall = true;
            	boolean checked = false;
            	String[] ids=check.getcheckpointIDs().split(",");
            	for(int i = 0;i<ids.length;i++){
            		// Checkpoint keys are tested on the IDs collection directly, while custom
            		// items below go through containsID.
            		if(m_checklistids.IDs.contains(ids[i])){
            			checked=true;
            		}
            		else{
            			checkedall= false;
            		}
            	}
            	// Custom items belong to this checklist when m_parentID equals getID(), and they
            	// are matched by m_timestamp rather than by an ID.
            	for(int i = 0;i<m_customvector.size();i++){
            		if(m_customvector.elementAt(i).m_parentID==check.getID()){
            			if(m_checklistids.containsID(m_customvector.elementAt(i).m_timestamp)){
                			checked=true;
                		}
                		else{
                			checkedall= false;
                		}
            		}
            	}
            		
            	// Ticked keys for every point show the full image; some show the half image; none
            	// show the empty one, each with its own background value.
            	if(checkedall){
            		layouttodye.setBackgroundColor(321484289);
            		image.setImageDrawable(m_res.getDrawable(R.drawable.checkedall));
            	}else{
            		if(checked){
            			layouttodye.setBackgroundColor(372332609);
            			image.setImageDrawable(m_res.getDrawable(R.drawable.checkedhalf));
            		}else{
            			layouttodye.setBackgroundColor(376901703);
                		image.setImageDrawable(m_res.getDrawable(R.drawable.nothingchecked));
            		}
            		
            	}
            	
            }
        }

        return v;
	}
	
	/**
	 * Adds to the shared vector only; call notifyDataSetChanged for the new row to appear.
	 */
	public void addChecklist(Checklist _check){
		m_checklistvector.add(_check);
	}
}
