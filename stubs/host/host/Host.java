// Stand-in for the Android system that hosts the app, on Robolectric: it opens the activities
// that the app starts (delivering results back to the caller), runs the services that it starts,
// lets the background tasks finish, taps views and sets inputs as a user would, opens the app
// again, delivers pushed messages and the device's position, and writes a PNG of the screen.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapView;
import com.sellevo.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.util.ReflectionHelpers;

public class Host {
	private Class<? extends Activity> m_launcher;
	private Activity m_current;
	private final List<Activity> m_callers = new ArrayList<Activity>();
	/** Intents for activities outside the app (a call, a web page), as the system would get them. */
	public final List<Intent> external = new ArrayList<Intent>();

	public static Host launch(Class<? extends Activity> _activity) {
		Host host = new Host();
		host.m_launcher = _activity;
		return host.restart();
	}

	/** Opens the launcher activity anew in the same install, as its icon would after the app was closed. */
	public Host restart() {
		m_callers.clear();
		m_current = Robolectric.buildActivity(m_launcher).setup().get();
		return settle();
	}

	public Activity current() {
		return m_current;
	}

	public <T extends View> T view(int _id) {
		return m_current.findViewById(_id);
	}

	public Host click(int _id) {
		view(_id).performClick();
		return settle();
	}

	/** Sets an input as a user would: a Spinner by its item's text, a SeekBar by its number, a DatePicker by dd.MM.yyyy, a TimePicker by HH:mm. */
	public Host type(int _id, String _text) {
		View v = view(_id);
		if (v instanceof Spinner) {
			Spinner spinner = (Spinner) v;
			int i = 0;
			while (!spinner.getItemAtPosition(i).toString().equals(_text)) {
				i++;
			}
			spinner.setSelection(i);
		} else if (v instanceof SeekBar) {
			((SeekBar) v).setProgress(Integer.parseInt(_text));
		} else if (v instanceof DatePicker) {
			String[] date = _text.split("\\.");
			((DatePicker) v).updateDate(Integer.parseInt(date[2]), Integer.parseInt(date[1]) - 1, Integer.parseInt(date[0]));
		} else if (v instanceof TimePicker) {
			String[] time = _text.split(":");
			((TimePicker) v).setHour(Integer.parseInt(time[0]));
			((TimePicker) v).setMinute(Integer.parseInt(time[1]));
		} else {
			((TextView) v).setText(_text);
		}
		return this;
	}

	/** Hands GCMIntentService a pushed message, as the push service does. */
	public Host push(String _title, String _message) {
		Context app = RuntimeEnvironment.getApplication();
		runService(new Intent(GCMBaseIntentService.ACTION_RECEIVE).setClassName(app, app.getPackageName() + ".GCMIntentService")
				.putExtra("title", _title).putExtra("msg", _message));
		return settle();
	}

	/** The device reports a GPS fix at that position. */
	public Host location(double _lat, double _long) {
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(_lat);
		here.setLongitude(_long);
		here.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) m_current.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
		return settle();
	}

	/** Taps row _position of a list, headers counted. */
	public Host item(int _list, int _position) {
		ListView list = view(_list);
		// A real tap passes the row's view and its adapter id; here the view is null and the id is
		// 0, so a listener that reads either gets those values.
		list.performItemClick(null, _position, 0);
		return settle();
	}

	public Host back() {
		m_current.onBackPressed();
		return settle();
	}

	/** Picks tab _index as a tap on its indicator would; Robolectric's TabHost shows no indicators. */
	public Host tab(int _index) {
		((TabHost) view(android.R.id.tabhost)).setCurrentTab(_index);
		ViewGroup tabcontent = view(android.R.id.tabcontent);
		for (int i = 0; i < tabcontent.getChildCount(); i++) {
			tabcontent.getChildAt(i).setVisibility(i == _index ? View.VISIBLE : View.GONE);
		}
		return settle();
	}

	public Host menu(int _id) {
		shadowOf(m_current).clickMenuItem(_id);
		return settle();
	}

	/** Waits for the background tasks, runs the main looper and does the system's part of each start. */
	public Host settle() {
		// A device keeps delivering work, but this stops after six rounds and waits only on
		// AsyncTask's serial executor, so work queued later or run on another executor may still
		// be pending on return.
		for (int round = 0; round < 6; round++) {
			try {
				FutureTask<Object> marker = new FutureTask<Object>(() -> null);
				AsyncTask.SERIAL_EXECUTOR.execute(marker);
				marker.get(20, TimeUnit.SECONDS);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			shadowOf(Looper.getMainLooper()).idle();
			Intent service;
			while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
				runService(service);
			}
			IntentForResult started;
			while ((started = shadowOf(m_current).getNextStartedActivityForResult()) != null) {
				open(started.intent, started.requestCode);
			}
			if (m_current.isFinishing() && !m_callers.isEmpty()) {
				Activity caller = m_callers.remove(m_callers.size() - 1);
				shadowOf(caller).receiveResult(new Intent().setClassName(caller, m_current.getClass().getName()),
						shadowOf(m_current).getResultCode(), shadowOf(m_current).getResultIntent());
				m_current = caller;
			}
		}
		return this;
	}

	@SuppressWarnings("unchecked")
	private void open(Intent _intent, int _requestCode) {
		// Android would hand such an intent to another app; here it is only recorded in the
		// external list and nothing opens.
		if (_intent.getComponent() == null || !_intent.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
			external.add(_intent);
			return;
		}
		try {
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(_intent.getComponent().getClassName());
			Activity opened = Robolectric.buildActivity(cls, _intent).setup().get();
			// Android keeps the earlier activity on its back stack for any start; here it is kept
			// only for a start with a request code, so after a plain start, finishing the new
			// activity doesn't return to it.
			if (_requestCode >= 0) {
				m_callers.add(m_current);
			}
			m_current = opened;
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	@SuppressWarnings("unchecked")
	public static void runService(Intent _intent) {
		try {
			Class<? extends Service> cls = (Class<? extends Service>) Class.forName(_intent.getComponent().getClassName());
			// Android starts a service asynchronously; here it is created, started with flags 0
			// and start id 1, and its worker looper is drained before the call returns.
			Service service = Robolectric.buildService(cls, _intent).create().startCommand(0, 1).get();
			shadowOf((Looper) ReflectionHelpers.getField(service, "mServiceLooper")).idle();
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	/** Writes what the current activity shows as a PNG. */
	public Host png(File _file) throws Exception {
		View root = m_current.getWindow().getDecorView();
		if (root.getWidth() == 0) {
			root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
			root.layout(0, 0, 480, 800);
		}
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		_file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(_file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return this;
	}

	/** Runs steps such as "click:buttonaccept;type:password=geheim;item:diary=0;tab:1;mapitem:0;back;menu:menu_settings;png:name;restart;push:Titel=Text;location:48.2,16.37". */
	public Host run(String _steps, File _folder) throws Exception {
		for (String step : _steps.split(";")) {
			String[] s = step.trim().split(":", 2);
			String arg = s.length > 1 ? s[1] : "";
			String[] kv = arg.split("=", 2);
			switch (s[0]) {
			case "click":
				click(id(arg));
				break;
			case "type":
				type(id(kv[0]), kv[1]);
				break;
			case "item":
				item(id(kv[0]), Integer.parseInt(kv[1]));
				break;
			case "back":
				back();
				break;
			case "tab":
				tab(Integer.parseInt(arg));
				break;
			case "mapitem":
				MapView map = view(R.id.mapview);
				map.tap(((ItemizedOverlay<?>) map.getOverlays().get(0)).getItem(Integer.parseInt(arg)).getPoint());
				settle();
				break;
			case "menu":
				menu(id(arg));
				break;
			case "restart":
				restart();
				break;
			case "push":
				push(kv[0], kv[1]);
				break;
			case "location":
				String[] latlong = arg.split(",");
				location(Double.parseDouble(latlong[0]), Double.parseDouble(latlong[1]));
				break;
			case "png":
				png(new File(_folder, arg + ".png"));
				break;
			case "":
				break;
			default:
				throw new IllegalArgumentException("unknown step " + step);
			}
		}
		return this;
	}

	private static int id(String _name) throws Exception {
		return R.id.class.getField(_name).getInt(null);
	}
}
