/*
 * Tests the finder. A search by zip code or by device position opens the map with one overlay of
 * places. Tapping a place loads its detail page, and the call and website buttons send intents
 * that Host records in external. One test holds the AsyncTask queue with a latch, to show that the
 * website button does nothing until the place has loaded.
 */
package com.sellevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.webkit.WebView;

import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapView;

import host.Host;

import java.util.concurrent.CountDownLatch;

import org.junit.Test;

/** The finder and its map. */
public class FinderTest extends AppTest {

	private static ItemizedOverlay<?> places(Host host) {
		// The places are always the first overlay on the map.
		return (ItemizedOverlay<?>) ((MapView) host.view(R.id.mapview)).getOverlays().get(0);
	}

	@Test
	public void aZipSearchShowsThePlacesWithinTheRadiusAndATapShowsTheDetail() {
		// Zip 1050 with radius 100 finds two places, in the order asserted below.
		Host host = unlocked().tab(1).click(R.id.finderPatientenAntwaltschften).type(R.id.plz, "1050").type(R.id.umkreisinput, "100").click(R.id.useplz);
		assertTrue(host.current() instanceof MyMapView);
		ItemizedOverlay<?> places = places(host);
		assertEquals(2, places.size());
		assertEquals("Patientenanwaltschaft Wien", places.getItem(0).getTitle());
		assertEquals("Patientenanwaltschaft Niederösterreich", places.getItem(1).getTitle());

		((MapView) host.view(R.id.mapview)).tap(places.getItem(1).getPoint());
		// Settling runs the work queued by the tap, which loads the detail page.
		host.settle();
		assertTrue(shown(host, R.id.mapdetail));
		assertEquals("https://www.backend.example/page?place=102", shadowOf((WebView) host.view(R.id.mapdetailwebview)).getLastLoadedUrl());
		host.click(R.id.callbutton).click(R.id.showwebsite);
		// Intents are recorded in click order: the call first, then the website.
		assertEquals(Intent.ACTION_CALL, host.external.get(0).getAction());
		assertEquals("tel:+4327420000102", host.external.get(0).getDataString());
		assertEquals("https://www.backend.example/page?place=102", host.external.get(1).getDataString());

		// The first back closes the detail and shows the map again; the second leaves the map for
		// the finder tab.
		host.back();
		assertEquals(View.VISIBLE, host.view(R.id.mapview).getVisibility());
		host.back();
		assertTrue(host.current() instanceof MainActivity);
		assertTrue(shown(host, R.id.finderoverview));
	}

	@Test
	public void theWebsiteButtonDoesNothingWhileThePlaceIsLoading() throws Exception {
		Host host = unlocked().tab(1).click(R.id.finderPatientenAntwaltschften).location(48.2, 16.37).click(R.id.usecurrlocation);
		CountDownLatch slowNetwork = new CountDownLatch(1);
		// This task holds the serial executor until the latch opens. The place loading queued by
		// the tap therefore waits behind it.
		AsyncTask.SERIAL_EXECUTOR.execute(() -> {
			try {
				slowNetwork.await();
			} catch (InterruptedException e) {
			}
		});
		((MapView) host.view(R.id.mapview)).tap(places(host).getItem(0).getPoint());
		// Clicked while the loading is still held, so this click must send no intent.
		host.view(R.id.showwebsite).performClick();
		slowNetwork.countDown();
		host.settle().click(R.id.showwebsite);
		// Exactly one intent proves the click made during loading was ignored and only the click
		// after settling counted.
		assertEquals(1, host.external.size());
		assertEquals("https://www.backend.example/page?place=101", host.external.get(0).getDataString());
	}

	@Test
	public void theDevicePositionFindsTheNearGroups() {
		Host host = unlocked().tab(1).click(R.id.finderLokaleSelbstButton);
		host.click(R.id.usecurrlocation);
		// Before any position is known, the search is refused with a toast.
		assertEquals("Die Position ist noch nicht bekannt.", toast());
		host.location(48.2, 16.37).click(R.id.usecurrlocation);
		assertEquals(2, places(host).size());
		assertEquals("Selbsthilfe Herz Wien", places(host).getItem(0).getTitle());
	}

	@Test
	public void anUnknownZipShowsNoPlaces() {
		Host host = unlocked().tab(1).click(R.id.finderLokaleSelbstButton).type(R.id.plz, "9999").type(R.id.umkreisinput, "").click(R.id.useplz);
		// An unknown zip with an empty radius still adds the overlay; it is just empty.
		assertTrue(((MapView) host.view(R.id.mapview)).getOverlays().get(0) instanceof ItemizedOverlay);
		assertEquals(0, places(host).size());
	}
}
