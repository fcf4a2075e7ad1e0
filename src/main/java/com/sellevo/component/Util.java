/*
 * Holds shared constants: tag pairs that mark fields in tagged text, four fixed strings, and the
 * storage paths for each data folder under one parent folder.
 */
package com.sellevo.component;

import android.os.Environment;

import java.io.File;

public class Util {
	/**
	 * Each opening tag has a closing partner formed by adding a slash, for example "<caption>" and
	 * "</caption>".
	 */
	public static final String CHECKLINK = "<checklist_ID>";
	public static final String CHECKLINKEND = "</checklist_ID>";
	public static final String DIARYLINK = "<show_diary_link>";
	public static final String DIARYLINKEND = "</show_diary_link>";
	public static final String MEDLINK = "<show_medicaments_link>";
	public static final String MEDLINKEND = "</show_medicaments_link>";
	public static final String FINDERNAME = "<name>";
	public static final String FINDERNAMEEND = "</name>";

	public static final String FINDERLONG = "<longitude>";
	public static final String FINDERLONGEND = "</longitude>";
	public static final String FINDERLAT = "<latitude>";
	public static final String FINDERLATEND = "</latitude>";
	public static final String FINDERADDRESS = "<address>";
	public static final String FINDERADDRESSEND = "</address>";
	/**
	 * FINDERTEL and FINDERWEB hold the same strings as TEL and WEB below, so TELEND and WEBEND
	 * close them; FINDERMAIL has no end constant in this class.
	 */
	public static final String FINDERTEL = "<tel>";
	public static final String FINDERMAIL = "<mail>";
	public static final String FINDERWEB = "<web>";
	/**
	 * Same string as WEBVIEWDETAIL, so either constant matches the same tag.
	 */
	public static final String FINDERWEBVIEWDETAIL = "<webview_detail>";
	public static final String ITEM = "<item>";
	public static final String ITEMEND = "</item>";
	public static final String ID = "<ID>";
	public static final String IDEND = "</ID>";
	public static final String WEBVIEWDETAIL = "<webview_detail>";
	public static final String WEBVIEWDETAILEND = "</webview_detail>";
	public static final String WEBVIEWPREVIEW = "<webview_preview>";
	public static final String WEBVIEWPREVIEWEND = "</webview_preview>";
	public static final String CAPTION = "<caption>";
	public static final String CAPTIONEND = "</caption>";


	public static final String WEB = "<web>";
	public static final String WEBEND = "</web>";
	public static final String TEL = "<tel>";
	public static final String TELEND = "</tel>";
	public static final String CHECKPOINTIDS = "<checkpoint_ids>";
	public static final String CHECKPOINTIDSEND = "</checkpoint_ids>";
	public static final String CHECKPOINT = "<checkpoint>";
	public static final String CHECKPOINTEND = "</checkpoint>";
	public static final String SHORTDESC = "<shortdescription>";
	public static final String SHORTDESCEND = "</shortdescription>";
	
	public static final String CHECKLISTCATEGORY = "<checklist_category>";
	public static final String CHECKLISTCATEGORYEND = "</checklist_category>";
	
	/**
	 * Four fixed literal strings; this class only stores them and gives them no format.
	 */
	public static final String CUSTOMCHECKSTRING = "adfölgjsdgöj435175340t7/123554";
	public static final String MEDWSTRING = "asdD82340/adslgkh2349qfgrpwetq224";
	public static final String REMINDERSTRING = "oioj/23509hgrugaf2039r5ihoafgt81r4";
	public static final String DIARYSTRING = "dsgag3284hwgßnöqweg732513tu1122";
	
	/**
	 * Computed once when Util loads, from the external storage root at that moment; later changes
	 * to that root do not update these paths, and no folder is created here.
	 */
	public static final String PATHPARENTFOLDER = Environment.getExternalStorageDirectory()+File.separator+"Patientensicherheit";
	/**
	 * Each subfolder path is the parent path plus "/" and a folder name: for a root R, PATHMED is
	 * R, File.separator, then "Patientensicherheit/Medikamente". The inner "/" is a literal, not
	 * File.separator.
	 */
	public static final String PATHMED = Environment.getExternalStorageDirectory()+File.separator+"Patientensicherheit/Medikamente";
	public static final String PATHMYDATA = Environment.getExternalStorageDirectory()+File.separator+"Patientensicherheit/MyData";
	public static final String PATHDIARY = Environment.getExternalStorageDirectory()+File.separator+"Patientensicherheit/Diary";
	public static final String PATHCONTACTS = Environment.getExternalStorageDirectory()+File.separator+"Patientensicherheit/Contacts";
	public static final String PATHCHECKLIST = Environment.getExternalStorageDirectory()+File.separator+"Patientensicherheit/Checklist";
	public static final String PATHMYCHECKLIST = Environment.getExternalStorageDirectory()+File.separator+"Patientensicherheit/MyChecklist";
	public static final String PATHREMINDER = Environment.getExternalStorageDirectory()+File.separator+"Patientensicherheit/Reminder";
	
}
