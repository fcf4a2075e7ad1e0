/*
 * Shows a map of points of interest for one category around a location. onCreate reads the intent
 * extras: with "bool" true it uses the given coordinates and a fixed radius of 100, otherwise it
 * geocodes the "plz" zip code and uses the "radius" extra. A background task fetches the XML list
 * and parses it into FinderPOI records, then onPostExecute adds one marker per record plus a user
 * marker. The back button either closes a detail panel opened by a marker tap or stores "MAP" in
 * preferences and returns to MainActivity.
 */
package com.sellevo;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;
import com.sellevo.component.FinderPOI;
import com.sellevo.parser.FinderParser;
import com.sellevo.serverrequest.ServerRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class MyMapView extends MapActivity {

	private ArrayList<OverlayItem> mOverlays = new ArrayList<OverlayItem>();
	private MapView map;
	private SharedPreferences m_app_preferences;
	private LinearLayout mapDetail;

	private Vector<FinderPOI> m_pois;
	private boolean m_firsttime = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map_layout);

		Bundle bundle = getIntent().getExtras();
		// "bool" selects coordinate mode when true and zip-code mode otherwise; a missing extra
		// reads as false.
		boolean bool = bundle.getBoolean("bool");

		map = (MapView) findViewById(R.id.mapview);

		mapDetail = (LinearLayout) findViewById(R.id.mapdetail);
		m_app_preferences = PreferenceManager.getDefaultSharedPreferences(this);

		this.m_pois = new Vector<FinderPOI>();

		OverlayItem userlocation;
		GeoPoint userGeo;
		String url;

		final int category = bundle.getInt("category");

		// The user's position gets its own overlay with the system "my places" icon, kept apart
		// from the POI markers.
		final Drawable drawableuser = this.getResources().getDrawable(
				android.R.drawable.ic_menu_myplaces);
		final MyOverlayItem userlocoverlay = new MyOverlayItem(drawableuser,
				this, this);

		if (bool) {

			double latitude = bundle.getDouble("lat");
			double longitude = bundle.getDouble("long");
			url = "https://app-server.example/fileadmin/template_patientenapp/scripts/xml/xmlresponser.php?type="
					+ 4
					+ "&category_id="
					+ category
					+ "&radius="
					+ 100
					+ "&latitude=" + latitude + "&longitude=" + longitude;
			// GeoPoint takes integer microdegrees, so for example a latitude of 48.2082 becomes
			// 48208200.
			int lat_gps = (int) (latitude * 1E6);
			int long_gps = (int) (longitude * 1E6);
			userGeo = new GeoPoint(lat_gps, long_gps);
			userlocation = new OverlayItem(userGeo, "User", "User");
			userlocoverlay.addOverlay(userlocation);

		} else {
			String plz = bundle.getString("plz");
			Geocoder coder = new Geocoder(getApplicationContext());
			List<Address> adr;
			try {
				// Only the first match is requested; if the lookup throws, no user marker is added
				// but the request URL is still built.
				adr = coder.getFromLocationName(plz, 1);
				// the geocoder returns no address for an unknown zip code
				if (adr != null && !adr.isEmpty()) {
					int lat_gps = (int) (adr.get(0).getLatitude() * 1E6);
					int long_gps = (int) (adr.get(0).getLongitude() * 1E6);
					userGeo = new GeoPoint(lat_gps, long_gps);
					userlocation = new OverlayItem(userGeo, "", "");
					userlocoverlay.addOverlay(userlocation);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			String umkreis = bundle.getString("radius");
			// An empty radius falls back to "50" before it is encoded into the query.
			if (umkreis.equals("")) {
				umkreis = "50";
			}

			// In zip-code mode the radius and zip are passed through Uri.encode, whereas
			// coordinate mode appends the raw double values.
			url = "https://app-server.example/fileadmin/template_patientenapp/scripts/xml/xmlresponser.php?type="
					+ 4
					+ "&category_id="
					+ category
					+ "&radius="
					+ Uri.encode(umkreis)
					+ "&zip=" + Uri.encode(plz);
		}

		List<Overlay> mapOverlays = map.getOverlays();
		Drawable drawable = null;
		// Only categories 2 and 3 have a marker image; any other category leaves drawable null
		// when it is passed to MyOverlayItem.
		switch (category) {
		case 2:
			drawable = this.getResources().getDrawable(
					R.drawable.patientenanwaltschaft);
			break;
		case 3:
			drawable = this.getResources().getDrawable(
					R.drawable.selbsthilfegruppen);
			break;
		}
		final MyOverlayItem itemizedoverlay = new MyOverlayItem(drawable, this,
				this);
		new AsyncTask<Object, Object, Object>() {

			@Override
			protected Object doInBackground(Object... params) {

				// Runs off the main thread and assigns both m_pois and the overlay's list from
				// there.
				String xml = ServerRequest.requestWithUrl(url);
				m_pois = FinderParser.parsePOIs(xml);
				// The placeholder with id -1 at index 0 shifts the real entries to 1..n. This
				// matches the index + 1 lookup in MyOverlayItem.onTap and the loop below, which
				// starts at 1.
				m_pois.add(0, new FinderPOI(-1, "", "", "", ""));
				itemizedoverlay.setPOIs(m_pois);
				return params;
			}

			protected void onPostExecute(Object result) {
				super.onPostExecute(result);
				if (m_pois.size() != 0) {
					// Each POI's coordinates arrive as strings and are parsed, then scaled to
					// microdegrees. The map is re-centred on every point, so it ends centred on
					// the last one.
					for (int i = 1; i < m_pois.size(); i++) {
						FinderPOI poi = m_pois.elementAt(i);
						String latitude = poi.getLat();
						double lat = Double.parseDouble(latitude);
						String longitude = poi.getLong();
						double lon = Double.parseDouble(longitude);
						int lat_gps = (int) (lat * 1E6);
						int long_gps = (int) (lon * 1E6);

						GeoPoint point = new GeoPoint(lat_gps, long_gps);
						OverlayItem overlayitem = new OverlayItem(point,
								poi.getName(), poi.getAddress());

						itemizedoverlay.addOverlay(overlayitem);
						map.getController().setCenter(point);

					}
					// The overlays are attached only after all markers are added, with the POI
					// layer first and the user layer second.
					mapOverlays.add(itemizedoverlay);
					mapOverlays.add(userlocoverlay);
					// Two zoom steps are applied while m_firsttime is set; it is cleared only when
					// leaving through onBackPressed.
					if (m_firsttime) {
						map.getController().zoomIn();
						map.getController().zoomIn();
					}
				}
			}

		}.execute();

	}

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}

	@Override
	public void onBackPressed() {
		// A hidden map means the detail panel from MyOverlayItem.onTap is showing, so back
		// restores the map instead of leaving.
		if (map.getVisibility() == View.GONE) {

			mapDetail.setVisibility(View.GONE);
			map.setVisibility(View.VISIBLE);
		} else {
			m_firsttime = false;
			SharedPreferences.Editor editor = m_app_preferences.edit();
			editor.putString("MAP", "MAP");
			editor.commit();
			// finish after starting MainActivity removes this map screen from the back stack.
			Intent i = new Intent(MyMapView.this, MainActivity.class);
			startActivity(i);
			this.finish();
		}
	}

}
