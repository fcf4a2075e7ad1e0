/*
 * An ItemizedOverlay that holds map markers and also listens to the detail panel's buttons. The
 * constructor looks up the map, panel, web view and buttons in the host activity, so that
 * activity's layout must already be set. Tapping marker i takes POI i + 1 from the list given to
 * setPOIs and fetches its details by id on a background task. The parsed detail string is then
 * loaded into the web view. The call and website buttons act on the tel and website values from
 * the most recent tap.
 */
package com.sellevo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;
import com.sellevo.component.FinderPOI;
import com.sellevo.parser.FinderParser;
import com.sellevo.serverrequest.ServerRequest;

import java.util.ArrayList;
import java.util.Vector;

public class MyOverlayItem extends ItemizedOverlay implements View.OnClickListener {

	private ArrayList<OverlayItem> mOverlays = new ArrayList<OverlayItem>();
	Context mContext;
	private LinearLayout mapDetail;
	private MapView myMap;
	private Vector<FinderPOI> m_pois;
	private WebView mapwebviewdetail;
	private Button m_callbutton, m_showwebsite;
	private String tel;
	private String website;
	private String webviewString;
	private Activity myActivity;

	public MyOverlayItem(Drawable defaultMarker, Context context,
			Activity activity) {
		// boundCenterBottom anchors the bottom centre of the marker image at each point.
		super(boundCenterBottom(defaultMarker));
		mContext = context;
		myActivity = activity;
		mapDetail = (LinearLayout) myActivity.findViewById(R.id.mapdetail);
		myMap = (MapView) myActivity.findViewById(R.id.mapview);
		mapwebviewdetail = (WebView) myActivity
				.findViewById(R.id.mapdetailwebview);

		m_callbutton = (Button) myActivity.findViewById(R.id.callbutton);
		m_callbutton.setOnClickListener(this);
		m_showwebsite = (Button) myActivity.findViewById(R.id.showwebsite);
		m_showwebsite.setOnClickListener(this);

	}

	public void setPOIs(Vector<FinderPOI> _pois) {
		this.m_pois = _pois;
	}

	public void addOverlay(OverlayItem overlay) {
		mOverlays.add(overlay);
		// populate must follow every add so the overlay rereads size and createItem; without it,
		// new markers are not drawn.
		this.populate();
	}

	@Override
	protected OverlayItem createItem(int i) {
		return mOverlays.get(i);
	}

	@Override
	public int size() {
		return mOverlays.size();
	}

	@Override
	protected boolean onTap(int index) {
		// An overlay that never received POIs, such as the user-location one, does nothing on tap
		// but still reports the tap as handled.
		if (this.m_pois != null) {
			// m_pois starts with a placeholder, so item i is m_pois[i + 1]
			int id = m_pois.get(index + 1).getID();

			final String request = "https://app-server.example/fileadmin/template_patientenapp/scripts/xml/xmlresponser.php?type="
					+ 5 + "&id=" + id;
			// tel, website and webviewString are written on the background thread, then read in
			// onPostExecute and later in onClick.
			new AsyncTask<Object, Object, Object>() {

				@Override
				protected Object doInBackground(Object... params) {
					ServerRequest.establishHttpsConnection();
					String xml = ServerRequest.requestWithUrl(request);
					webviewString = FinderParser.parseDetailView(xml);
					tel = FinderParser.parseTel(xml);
					website = FinderParser.parseWeb(xml);

					return null;
				}

				@Override
				protected void onPostExecute(Object result) {
					super.onPostExecute(result);
					mapwebviewdetail.loadUrl(webviewString);
				}
			}.execute();

			// The panel replaces the map at once, before the detail request has finished.
			mapDetail.setVisibility(View.VISIBLE);
			myMap.setVisibility(View.GONE);
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		if (v.equals(m_callbutton)) {
			Intent callIntent = new Intent(Intent.ACTION_CALL);
			callIntent.setData(Uri.parse("tel:" + tel));
			mContext.startActivity(callIntent);
		} else if (v.equals(m_showwebsite)) {
			// The website button does nothing when no website was parsed.
			if (website != null && !website.equals("")) {
				Intent browserIntent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(website));
				mContext.startActivity(browserIntent);
			}
		}

	}

}
