// The start command's entry (see README): the backend stand-in and MainActivity under the Host
// stand-in; runs the steps of -Dsteps, then writes target/screens/screen.png.
package host;

import backend.Backend;

import com.sellevo.MainActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		Backend.start();
		File folder = new File("target/screens");
		Host host = Host.launch(MainActivity.class).run(System.getProperty("steps", ""), folder).png(new File(folder, "screen.png"));
		System.out.println("Showing " + host.current().getClass().getSimpleName() + "; screen written to " + new File(folder, "screen.png").getAbsolutePath());
	}
}
