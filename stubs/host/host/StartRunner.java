// Host runner of the start command (README "Start"): the part of the Android host, played by
// Robolectric. It starts the backend stand-in, launches voice.activity.Start as the launcher does,
// launches in turn every activity that a screen starts, prints each screen (class and visible
// texts) and saves a picture of it as target/screens/<n>-<class>.png. The program is started three
// times: the first start of a new install, a later one, and one more that shows the start page
// picture fetched by the one before. Run by name: -Dtest=StartRunner.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import backend.Backend;
import voice.activity.Start;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp", shadows = { TabPages.RealTabHost.class, TabPages.RealTabSpec.class, TabPages.RealTabActivity.class })
public class StartRunner {
	private static final File SCREENS = new File("target/screens");
	private int shots = 0;

	@BeforeClass
	public static void server() {
		Backend.start();
	}

	@Test
	public void start() throws Exception {
		SCREENS.mkdirs();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		TabPages.allow();
		for (int run = 1; run <= 3; run++) {
			System.out.println("== start " + run);
			Intent next = new Intent(RuntimeEnvironment.getApplication(), Start.class).setAction(Intent.ACTION_MAIN)
					.addCategory(Intent.CATEGORY_LAUNCHER);
			// A screen that starts nothing waits for its user; the run ends there.
			for (int n = 0; next != null && n < 10; n++) {
				Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
				Activity screen = Robolectric.buildActivity(type, next).setup().get();
				settle(2000);
				show(screen);
				settle(3000);
				next = shadowOf(screen).getNextStartedActivity();
			}
		}
	}

	/** Runs the main looper's clock along with real time, for the app's tasks on other threads. */
	private static void settle(long ms) throws InterruptedException {
		for (long t = 0; t < ms; t += 50) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(50);
		}
	}

	private void show(Activity screen) throws Exception {
		View decor = screen.getWindow().getDecorView();
		List<String> texts = new ArrayList<String>();
		collectTexts(decor, texts);
		System.out.println(screen.getClass().getName() + ": " + String.join(" | ", texts));
		if (decor.getWidth() > 0 && decor.getHeight() > 0) {
			Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
			decor.draw(new Canvas(bitmap));
			File file = new File(SCREENS, String.format("%02d-%s.png", ++shots, screen.getClass().getSimpleName()));
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			System.out.println("   picture: " + file);
		}
	}

	private static void collectTexts(View view, List<String> texts) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collectTexts(group.getChildAt(i), texts);
			}
		}
	}
}
