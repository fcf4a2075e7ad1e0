/*
 * Builds Wissenswertes objects from server XML by locating eight tags in each item with plain
 * string searches. Every loop pass reads the first occurrence of each tag in the text left over,
 * creates one object and then cuts away the consumed part, so record boundaries depend on where
 * the last tag read ends. Returns an empty vector when no item tag is present.
 */
package com.sellevo.parser;

import com.sellevo.component.Wissenswertes;

import java.util.Vector;

/**
 * Parses XML output by tag positions.
 * CDATA-wrapped values are unwrapped by cutting 9 leading and 3 trailing characters.
 */
public class WissenswertesParser {
	
	public static Vector<Wissenswertes> parseWissenswertes( String source ) {
		Vector<Wissenswertes> articles = new Vector<Wissenswertes>();
		String sTemp=source.substring(0);

		StringBuffer webview_detail = new StringBuffer();
		StringBuffer caption = new StringBuffer();
		StringBuffer id = new StringBuffer();
		StringBuffer shortdescription = new StringBuffer();
		StringBuffer show_diary_link = new StringBuffer();
		StringBuffer show_medicaments_link = new StringBuffer();
		StringBuffer checklist_ID = new StringBuffer();
		StringBuffer checklist_category = new StringBuffer();

		if (sTemp.contains("<item>")) {
		int starttIdTag; 
		int endIdTag; 
		int i;
		// A trailing </item> alone does not match <item>, so the loop stops after the last record.
		while (sTemp.contains("<item>")) {	
			starttIdTag=sTemp.indexOf("<ID>");
			starttIdTag=starttIdTag+("<ID>").length();
			endIdTag=sTemp.indexOf("</ID>");
			for (i= starttIdTag;i<endIdTag;i++){
				id.append(sTemp.charAt(i));
			}

			starttIdTag=sTemp.indexOf("<webview_detail>");
			starttIdTag=starttIdTag+("<webview_detail>").length();
			endIdTag=sTemp.indexOf("</webview_detail>");
			for (i= starttIdTag;i<endIdTag;i++){
				webview_detail.append(sTemp.charAt(i));
			}
			
			starttIdTag=sTemp.indexOf("<checklist_ID>");
			starttIdTag=starttIdTag+("<checklist_ID>").length();
			endIdTag=sTemp.indexOf("</checklist_ID>");
			for (i= starttIdTag;i<endIdTag;i++){
				checklist_ID.append(sTemp.charAt(i));
			}

			starttIdTag=sTemp.indexOf("<show_diary_link>");
			starttIdTag=starttIdTag+("<show_diary_link>").length();
			endIdTag=sTemp.indexOf("</show_diary_link>");
			for (i= starttIdTag;i<endIdTag;i++){
				show_diary_link.append(sTemp.charAt(i));
			}

			starttIdTag=sTemp.indexOf("<show_medicaments_link>");
			starttIdTag=starttIdTag+("<show_medicaments_link>").length();
			endIdTag=sTemp.indexOf("</show_medicaments_link>");
			for (i= starttIdTag;i<endIdTag;i++){
				show_medicaments_link.append(sTemp.charAt(i));
			}

			starttIdTag=sTemp.indexOf("<checklist_category>");
			starttIdTag=starttIdTag+("<checklist_category>").length();
			endIdTag=sTemp.indexOf("</checklist_category>");
			for (i= starttIdTag;i<endIdTag;i++){
				checklist_category.append(sTemp.charAt(i));
			}
			
			starttIdTag=sTemp.indexOf("<caption>");
			starttIdTag=starttIdTag+("<caption>").length();
			endIdTag=sTemp.indexOf("</caption>");
			for (i= starttIdTag;i<endIdTag;i++){
				caption.append(sTemp.charAt(i));
			}
			
			// shortdescription is read last, and i ends at the start of its closing tag; it must
			// follow the other seven tags within each item, or the cut below would leave this
			// record's tags for the next pass.
			starttIdTag=sTemp.indexOf("<shortdescription>");
			starttIdTag=starttIdTag+("<shortdescription>").length();
			endIdTag=sTemp.indexOf("</shortdescription>");
			for (i= starttIdTag;i<endIdTag;i++){
				shortdescription.append(sTemp.charAt(i));
			}
			
			// webview_detail, caption and shortdescription are CDATA-unwrapped, so a value under
			// twelve characters in any of them throws; the two link flags and the checklist ID and
			// category stay raw strings.
			articles.add(new Wissenswertes(Integer.parseInt(id.toString()), webview_detail.substring(9,webview_detail.length()-3), caption.substring(9,caption.length()-3),shortdescription.substring(9,shortdescription.length()-3), show_diary_link.toString(), show_medicaments_link.toString(), checklist_ID.toString(), checklist_category.toString()));
			
			// Cutting at i plus seven lands inside the closing shortdescription tag; the fragment
			// left holds no full searched tag, so the next pass starts at the following item.
			sTemp = sTemp.substring(i + ("</item>").length());
			webview_detail = new StringBuffer();
			caption = new StringBuffer();
			id = new StringBuffer();
			shortdescription = new StringBuffer();
			show_diary_link = new StringBuffer();
			show_medicaments_link = new StringBuffer();
			checklist_ID = new StringBuffer();
			checklist_category = new StringBuffer();
		}
		
		return articles;
		}
		return articles;
		}
	
}
