/*
 * Builds query URLs for the XML responder script: type 4 searches a category within a radius
 * around a zip code or a position, and type 5 asks for one entry by its ID.
 */
package com.sellevo.serverrequest;

public class FinderServerRequest 
{

	static void requestWithPLZ(String _category, String _plz, String _km)
	{
		String request = "https://backend.example/fileadmin/template_patientenapp/scripts/xml/xmlresponser.php?type=4&category_id=" + _category + 
				"&radius=" + _km+ "&zip=" +_plz;
	}

	static void requestWithCurrPos(String _category, String _longitude, String _latitude)
	{
		// The position search always uses a radius of 100 instead of a caller value.
		String request = "https://www.backend.example/fileadmin/template_patientenapp/scripts/xml/xmlresponser.php?type=4&category_id=" + _category + 
				"&radius=" + 100+ "&latitude=" +_latitude + "&longitude=" + _longitude;
	}
	
	static void requestFinderDetailView(String _ID)
	{
		String request = "https://backend.example/fileadmin/template_patientenapp/scripts/xml/xmlresponser.php?type=5&id=" + _ID;
	}
}
