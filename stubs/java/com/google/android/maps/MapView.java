// Stand-in for the Maps v1 add-on's MapView (a renderer that can't be had): an empty view,
// inflatable from a layout, holding its overlays and controller. It draws no map: it lists the
// items of its overlays, each with its marker and title, so that a screenshot shows them.
package com.google.android.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {
	private final List<Overlay> m_overlays = new ArrayList<Overlay>();
	private final MapController m_controller = new MapController();

	/**
	 * The library needs an API key and a MapActivity context; this constructor checks neither.
	 */
	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public List<Overlay> getOverlays() {
		return m_overlays;
	}

	public MapController getController() {
		return m_controller;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(14);
		int y = 0;
		for (Overlay overlay : m_overlays) {
			if (overlay instanceof ItemizedOverlay) {
				ItemizedOverlay<?> items = (ItemizedOverlay<?>) overlay;
				for (int i = 0; i < items.size(); i++, y += 36) {
					Drawable marker = items.m_marker;
					if (marker != null) {
						marker.setBounds(8, y + 8, 32, y + 32);
						marker.draw(canvas);
					}
					canvas.drawText(items.getItem(i).getTitle(), 40, y + 25, paint);
				}
			}
		}
	}

	/** A tap at point p goes to the overlays, topmost first, as on the device. */
	public boolean tap(GeoPoint p) {
		// tap() is not in the library, whose map takes taps from touch events.
		for (int i = m_overlays.size() - 1; i >= 0; i--) {
			if (m_overlays.get(i).onTap(p, this)) {
				return true;
			}
		}
		return false;
	}
}
