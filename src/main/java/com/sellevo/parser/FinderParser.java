/*
 * Extracts points of interest and single detail values from server XML by searching for tag text.
 * parsePOIs walks every item and builds a FinderPOI per item; parseDetailView, parseTel and
 * parseWeb read only the first occurrence of one tag and return the text between it and its
 * closing tag.
 */
package com.sellevo.parser;

import com.sellevo.component.FinderPOI;

import java.util.Vector;

/**
 * Parses XML output by tag positions.
 * CDATA-wrapped values are unwrapped by cutting 9 leading and 3 trailing characters.
 */
public class FinderParser {
	
	public static Vector<FinderPOI> parsePOIs( String source ) {
		Vector<FinderPOI> pois = new Vector<FinderPOI>();
		String sTemp=source.substring(0);

		StringBuffer name = new StringBuffer();
		StringBuffer id = new StringBuffer();
		StringBuffer address = new StringBuffer();
		StringBuffer longitude = new StringBuffer();
		StringBuffer latitude = new StringBuffer();

		if (sTemp.contains("<item>")) {
		int starttIdTag; 
		int endIdTag; 
		int i;
		// Each pass reads the first occurrence of each tag in the remaining text; since latitude
		// is read last, the cut after the record assumes it closes after the item's other fields.
		while (sTemp.contains("<item>")) {	
			starttIdTag=sTemp.indexOf("<ID>");
			starttIdTag=starttIdTag+("<ID>").length();
			endIdTag=sTemp.indexOf("</ID>");
			for (i= starttIdTag;i<endIdTag;i++){
				id.append(sTemp.charAt(i));
			}
			
			starttIdTag=sTemp.indexOf("<name>");
			starttIdTag=starttIdTag+("<name>").length();
			endIdTag=sTemp.indexOf("</name>");
			for (i= starttIdTag;i<endIdTag;i++){
				name.append(sTemp.charAt(i));
			}

			starttIdTag=sTemp.indexOf("<address>");
			starttIdTag=starttIdTag+("<address>").length();
			endIdTag=sTemp.indexOf("</address>");
			for (i= starttIdTag;i<endIdTag;i++){
				address.append(sTemp.charAt(i));
			}

			starttIdTag=sTemp.indexOf("<longitude>");
			starttIdTag=starttIdTag+("<longitude>").length();
			endIdTag=sTemp.indexOf("</longitude>");
			for (i= starttIdTag;i<endIdTag;i++){
				longitude.append(sTemp.charAt(i));
			}
			
			starttIdTag=sTemp.indexOf("<latitude>");
			starttIdTag=starttIdTag+("<latitude>").length();
			endIdTag=sTemp.indexOf("</latitude>");
			for (i= starttIdTag;i<endIdTag;i++){
				latitude.append(sTemp.charAt(i));
			}
			
			// Coordinates are passed through as raw strings; only name and address are
			// CDATA-unwrapped, and a missing ID tag leaves id empty so parseInt throws.
			pois.add(new FinderPOI(Integer.parseInt(id.toString()), longitude.toString(), latitude.toString(), name.toString().substring(9,name.length()-3),address.toString().substring(9,address.length()-3)));
			
			sTemp = sTemp.substring(i + ("</item>").length());
			name = new StringBuffer();
			id = new StringBuffer();
			address = new StringBuffer();
			longitude = new StringBuffer();
			latitude = new StringBuffer();
		}
		return pois;
		}
		return pois;
		}
	
	public static String parseDetailView( String source ) {
		String sTemp=source.substring(0);
		StringBuffer webview_detail = new StringBuffer();
		// Without an item the buffer stays empty and the unwrap below throws
		// StringIndexOutOfBoundsException rather than returning a blank.
		if (sTemp.contains("<item>")) {
		int starttIdTag; 
		int endIdTag; 
			starttIdTag=sTemp.indexOf("<webview_detail>");
			starttIdTag=starttIdTag+("<webview_detail>").length();
			endIdTag=sTemp.indexOf("</webview_detail>");
			for (int i= starttIdTag;i<endIdTag;i++){
				webview_detail.append(sTemp.charAt(i));
			}
		}
		return webview_detail.substring(9,webview_detail.length()-3);
	}

	public static String parseTel( String source ) {
		String sTemp=source.substring(0);
		StringBuffer telnumber = new StringBuffer();
		if (sTemp.contains("<item>")) {
		int starttIdTag; 
		int endIdTag; 
			starttIdTag=sTemp.indexOf("<tel>");
			starttIdTag=starttIdTag+("<tel>").length();
			// When <tel> is missing indexOf gives -1, so the start becomes 4 and the end -1, the
			// loop is skipped and the result is an empty string.
			endIdTag=sTemp.indexOf("</tel>");
			for (int i= starttIdTag;i<endIdTag;i++){
				telnumber.append(sTemp.charAt(i));
			}
		}
		return (telnumber!=null)? (telnumber.toString()): "";
	}
	
public static String parseWeb( String source ) {
		
		String sTemp=source.substring(0);
		StringBuffer website = new StringBuffer();
		if (sTemp.contains("<item>")) {
		int starttIdTag; 
		int endIdTag; 
			starttIdTag=sTemp.indexOf("<web>");
			starttIdTag=starttIdTag+("<web>").length();
			endIdTag=sTemp.indexOf("</web>");
			for (int i= starttIdTag;i<endIdTag;i++){
				website.append(sTemp.charAt(i));
			}
		}
		// Unlike parseTel this value is CDATA-unwrapped, so a missing web tag throws instead of
		// yielding an empty string.
		return (website!=null)? (website.toString().substring(9,website.length()-3)): "";
	}
}
