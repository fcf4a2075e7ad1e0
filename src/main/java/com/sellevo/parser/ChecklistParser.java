/*
 * Turns server XML text into Checklist and ChecklistDetail objects by plain string searching. Each
 * loop pass copies the text between the first opening and closing tag of every field in the
 * remaining string, builds one object, then cuts the consumed text off so the next search finds
 * the next record. A missing tag or a non-numeric ID makes the record throw rather than be
 * skipped.
 */
package com.sellevo.parser;

import com.sellevo.component.Checklist;
import com.sellevo.component.ChecklistDetail;

import java.util.Vector;

/**
 * Parses XML output by tag positions.
 * CDATA-wrapped values are unwrapped by cutting 9 leading and 3 trailing characters.
 */
public class ChecklistParser {	
	
	public static Vector<Checklist> parseChecklists( String source ) {
		Vector<Checklist> checklists = new Vector<Checklist>();
		String sTemp=source.substring(0);

		StringBuffer caption = new StringBuffer();
		StringBuffer id = new StringBuffer();
		StringBuffer shortdescription = new StringBuffer();
		StringBuffer checkpoint_ids = new StringBuffer();

		if (sTemp.contains("<item>")) {
		int starttIdTag; 
		int endIdTag; 
		int i;
		// After a record is built, i still points at the start of the last field's closing tag, so
		// checkpoint_ids must close after the item's other fields, or the next pass would reread
		// stale tags.
		while (sTemp.contains("<item>")) {	
			starttIdTag=sTemp.indexOf("<ID>");
			starttIdTag=starttIdTag+("<ID>").length();
			endIdTag=sTemp.indexOf("</ID>");
			for (i= starttIdTag;i<endIdTag;i++){
				id.append(sTemp.charAt(i));
			}
			
			starttIdTag=sTemp.indexOf("<caption>");
			starttIdTag=starttIdTag+("<caption>").length();
			endIdTag=sTemp.indexOf("</caption>");
			for (i= starttIdTag;i<endIdTag;i++){
				caption.append(sTemp.charAt(i));
			}

			starttIdTag=sTemp.indexOf("<shortdescription>");
			starttIdTag=starttIdTag+("<shortdescription>").length();
			endIdTag=sTemp.indexOf("</shortdescription>");
			for (i= starttIdTag;i<endIdTag;i++){
				shortdescription.append(sTemp.charAt(i));
			}
			
			starttIdTag=sTemp.indexOf("<checkpoint_ids>");
			starttIdTag=starttIdTag+("<checkpoint_ids>").length();
			endIdTag=sTemp.indexOf("</checkpoint_ids>");
			for (i= starttIdTag;i<endIdTag;i++){
				checkpoint_ids.append(sTemp.charAt(i));
			}			
			
			// For example a caption of <![CDATA[Intro]]> becomes Intro; a value shorter than
			// twelve characters makes substring throw.
			checklists.add(new Checklist(Integer.parseInt(id.toString()), caption.toString().substring(9,caption.length()-3), shortdescription.toString().substring(9,shortdescription.length()-3),checkpoint_ids.toString()));
			
			sTemp = sTemp.substring(i + ("</item>").length());
			caption = new StringBuffer();
			id = new StringBuffer();
			shortdescription = new StringBuffer();
			checkpoint_ids = new StringBuffer();
		}
		return checklists;
		}
		return checklists;
		}

	

public static Vector<ChecklistDetail> parseChecklistDetail( String source ) {
	Vector<ChecklistDetail> checkpoints = new Vector<ChecklistDetail>();
	String sTemp=source.substring(0);


	StringBuffer caption = new StringBuffer();
	StringBuffer id = new StringBuffer();

	if (sTemp.contains("<checkpoint>")) {
	int starttIdTag; 
	int endIdTag; 
	int i;
	// Keeps only the text after the first <checkpoints> tag, so ID and caption tags of the
	// enclosing checklist are not read as checkpoints.
	String[] sTemp1=sTemp.split("<checkpoints>");
	if (sTemp1.length>1) sTemp=sTemp1[1];
	while (sTemp.contains("<checkpoint>")) {	
		starttIdTag=sTemp.indexOf("<ID>");
		starttIdTag=starttIdTag+("<ID>").length();
		endIdTag=sTemp.indexOf("</ID>");
		for (i= starttIdTag;i<endIdTag;i++){
			id.append(sTemp.charAt(i));
		}
		
		starttIdTag=sTemp.indexOf("<caption>");
		starttIdTag=starttIdTag+("<caption>").length();
		endIdTag=sTemp.indexOf("</caption>");
		for (i= starttIdTag;i<endIdTag;i++){
			caption.append(sTemp.charAt(i));
		}

		checkpoints.add(new ChecklistDetail(Integer.parseInt(id.toString()), caption.toString().substring(9,caption.length()-3)));
		
		// caption is read last, so it must follow ID in each checkpoint for this cut to move past
		// the record.
		sTemp = sTemp.substring(i + ("</checkpoint>").length());
		caption = new StringBuffer();
		id = new StringBuffer();
	}
	return checkpoints;
	}
	return checkpoints;
	}

}
