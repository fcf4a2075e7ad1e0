// The start command's entry (see README): the backend stand-in and MainActivity under the Host
// stand-in; runs the steps of -Dsteps, then writes target/screens/screen.png and
// says what the shown web pages, the notifications and the intents handed to other apps are.
package host;

import static org.robolectric.Shadows.shadowOf;

import backend.Backend;

import com.sellevo.MainActivity;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		Backend.start();
		File folder = new File("target/screens");
		Host host = Host.launch(MainActivity.class).run(System.getProperty("steps", ""), folder).png(new File(folder, "screen.png"));
		System.out.println("Showing " + host.current().getClass().getSimpleName() + "; screen written to " + new File(folder, "screen.png").getAbsolutePath());
		System.out.println("Last message: " + ShadowToast.getTextOfLatestToast());
		printWebViews(host.current().getWindow().getDecorView());
		for (Notification n : shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
			System.out.println("Notification: " + shadowOf(n).getContentTitle() + ": " + shadowOf(n).getContentText() + "; opens "
					+ shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
		}
		for (Intent intent : host.external) {
			System.out.println("Handed to another app: " + intent.getAction() + " " + intent.getDataString());
		}
	}

	/** Robolectric draws no web page: this says what each shown WebView loaded. */
	private static void printWebViews(View v) {
		if (v instanceof WebView && v.isShown()) {
			ShadowWebView web = shadowOf((WebView) v);
			System.out.println("Web page shown: " + (web.getLastLoadedUrl() != null ? web.getLastLoadedUrl() : web.getLastLoadData().data));
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				printWebViews(((ViewGroup) v).getChildAt(i));
			}
		}
	}
}
