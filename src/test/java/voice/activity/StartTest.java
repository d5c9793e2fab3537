package voice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.almefen.net.ApiConfig;

import apk.update.Introduce;
import backend.Await;
import backend.Backend;
import zalveren.sina.voice.R;

/** The program's start: the loading screen, the introduction of a new install, the main tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@BeforeClass
	public static void server() {
		Backend.start();
	}

	@Before
	public void seed() {
		Fixtures.seedWithStorage();
	}

	/** Launches Start as the launcher does and lets its loading time run out. */
	private static Intent startProgram() {
		Activity start = Robolectric.buildActivity(Start.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(start.isFinishing());
		return shadowOf(start).getNextStartedActivity();
	}

	/** The server took the install record, and the app noted it. */
	private static void awaitInstallRecorded() {
		Await.until(() -> "false".equals(RuntimeEnvironment.getApplication()
				.getSharedPreferences("statistics_install", 0).getString(ApiConfig.STATISTICS_INSTALL_KEY, null)));
		int records = 0;
		for (JSONObject row : Backend.state().table("stats"))
			records += row.optString("path").equals(ApiConfig.INSTALL_STATISTICS_PATH) ? 1 : 0;
		assertEquals(1, records);
	}

	@Test
	public void firstStartIntroducesTheAppThenLaterStartsOpenTheTabs() {
		Intent first = startProgram();
		assertEquals(Introduce.class.getName(), first.getComponent().getClassName());
		awaitInstallRecorded();

		// The user pages to the last of the four pages, which alone shows the button.
		Introduce intro = Robolectric.buildActivity(Introduce.class, first).setup().get();
		ViewPager pager = (ViewPager) intro.findViewById(R.id.pager);
		assertEquals(4, pager.getAdapter().getCount());
		pager.setCurrentItem(3);
		shadowOf(Looper.getMainLooper()).idle();
		View skip = null;
		for (int i = 0; i < pager.getChildCount(); i++)
			if (pager.getChildAt(i).findViewById(R.id.skip_button).getVisibility() == View.VISIBLE)
				skip = pager.getChildAt(i).findViewById(R.id.skip_button);
		skip.performClick();
		assertEquals(Tab.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());

		assertEquals(Tab.class.getName(), startProgram().getComponent().getClassName());
	}
}
