package voice.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import com.almefen.net.ApiConfig;

import backend.Await;
import backend.Backend;
import voice.activity.Fixtures;
import voice.activity.Start;

/** Online time: the time spent on the screens goes to the server once ten minutes have gathered. */
@RunWith(RobolectricTestRunner.class)
// The tracker's clock is the device's (SystemClock), which the test moves on.
@Config(instrumentedPackages = "voice.global")
public class SessionTrackerTest {
	@BeforeClass
	public static void server() {
		Backend.start();
	}

	@Before
	public void seed() {
		Fixtures.seedWithStorage();
	}

	private static List<JSONObject> onlineRecords() {
		return Backend.state().where("stats", row -> row.optString("path").equals(ApiConfig.ONLINE_TIME_PATH));
	}

	@Test
	public void elevenMinutesOnAScreenAreSentWithBothChannelCodes() throws Exception {
		ActivityController<Start> start = Robolectric.buildActivity(Start.class).setup();
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(11));
		Intent next = shadowOf(start.get()).getNextStartedActivity();
		start.pause().stop();
		Thread.sleep(200);
		assertTrue(onlineRecords().isEmpty());

		// The next screen's start sends the gathered time.
		Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(android.app.Activity.class), next)
				.setup();
		Await.until(() -> !onlineRecords().isEmpty());
		JSONObject sent = onlineRecords().get(0);
		assertEquals("official", sent.optString("qid1"));
		assertEquals("ANDROID", sent.optString("qid2"));
		assertTrue(sent.optLong("onlinetime") >= 660);
	}
}
