package voice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.content.Intent;
import android.os.AsyncTask;

import com.almefen.audio.MusicPlayer;
import com.almefen.net.ApiConfig;
import com.almefen.service.MusicPlayerService;

import backend.Await;
import backend.Backend;
import zalveren.sina.voice.R;

/** The player: a work picked in a song's list of works plays, a work opened from Home shows its photo, and a flower sent to it is counted. */
@RunWith(RobolectricTestRunner.class)
public class WorkListen2Test {
	@BeforeClass
	public static void server() {
		Backend.start();
	}

	@Before
	public void seed() throws Exception {
		Backend.reset();
		// The player is one per process; a test starts with none, as a new process does.
		java.lang.reflect.Field instance = MusicPlayer.class.getDeclaredField("instance");
		instance.setAccessible(true);
		if (instance.get(null) != null) {
			((MusicPlayer) instance.get(null)).stop();
		}
		instance.set(null, null);
	}

	/** Opens the works of song 2 and taps the first one (work 2, sung by Tomas). */
	static WorkListen2 openWorkFromList() {
		KTVWorkList works = KTVWorkListTest.open("2");
		Await.until(() -> works.workAdapter != null && works.workAdapter.getCount() > 0);
		shadowOf(works.listView).performItemClick(0);
		Intent open = shadowOf(works).getNextStartedActivity();
		assertEquals(WorkListen2.class.getName(), open.getComponent().getClassName());
		return Robolectric.buildActivity(WorkListen2.class, open).setup().get();
	}

	@Test
	public void workOpenedFromListPlays() {
		WorkListen2 listen = openWorkFromList();
		Application app = RuntimeEnvironment.getApplication();
		// The screen hands the work's audio to the music service (action 80001).
		Await.until(() -> shadowOf(app).peekNextStartedService() != null);
		Intent start = shadowOf(app).peekNextStartedService();
		assertEquals(80001, start.getIntExtra("action", 0));
		String url = start.getStringExtra("musicurl");
		assertTrue(url, url.startsWith("http://127.0.0.1:") && url.contains("work1.mp3"));
		// The service plays it; the player's status broadcasts reach the screen.
		play(listen);
		assertEquals(listen.getString(R.string.work_listen2_3),
				((android.widget.TextView) listen.findViewById(R.id.listen_status_text)).getText().toString());
		assertEquals("Harbor Lights", ((android.widget.TextView) listen.findViewById(R.id.work_name)).getText().toString());
		// Opening the work counted a listen (12 in the seed).
		Await.until(() -> Backend.state().get("works", 2).optInt("listens") > 12);
	}

	/** Signed in, Mira opens her work 1 from Home's hot works; the photo area shows its photo. */
	@Test
	public void ownWorkFromHomeShowsItsPhoto() {
		Fixtures.signedIn(Fixtures.MIRA);
		WorkHome home = Robolectric.buildActivity(WorkHome.class).setup().get();
		Await.until(() -> home.hotAdapter != null);
		assertEquals(1, home.hotRows.get(1).getCell(0).work.workId);
		((ViewGroup) home.hotAdapter.getView(1, null, home.hotList)).getChildAt(0).performClick();
		WorkListen2 listen = Robolectric.buildActivity(WorkListen2.class, shadowOf(home).getNextStartedActivity()).setup().get();
		// The work's one photo (in the seed), decoded, is the one the switcher shows.
		Await.until(() -> listen.photoBitmaps.size() == 1);
		Drawable photo = ((ImageView) listen.photoSwitcher.getCurrentView()).getDrawable();
		assertTrue(photo instanceof BitmapDrawable && ((BitmapDrawable) photo).getBitmap() == listen.photoBitmaps.get(0));
	}

	/** Signed out, a flower tap asks to sign in; once signed in there, the flower is counted. */
	@Test
	public void flowerSentShowsInServerCount() {
		Fixtures.signedOut();
		WorkListen2 listen = openWorkFromList();
		listen.flowerIcon.performClick();
		Fixtures.signInFromPrompt(listen);
		JSONObject work = Backend.state().get("works", 2);
		int before = Backend.state().flowersOf(work);
		// The flower button is enabled once the user's flower count has arrived.
		Await.until(() -> listen.flowerIcon.isEnabled() && listen.flowerTotal > 0);
		listen.flowerIcon.performClick();
		Await.until(() -> Backend.state().flowersOf(Backend.state().get("works", 2)) == before + 1);
		Await.until(() -> String.valueOf(before + 1).equals(listen.flowerCountView.getText().toString()));
	}

	/** A flower send that fails on the network frees the flower button: the next tap is counted. */
	@Test
	public void flowerSentAgainAfterAFailedSend() throws InterruptedException {
		Fixtures.signedIn(Fixtures.MIRA);
		WorkListen2 listen = openWorkFromList();
		int before = Backend.state().flowersOf(Backend.state().get("works", 2));
		Await.until(() -> listen.flowerIcon.isEnabled() && listen.flowerTotal > 0);
		// The server does not answer the first send (an HTTP error, no reply).
		String path = ApiConfig.SUBMIT_WORK_PATH;
		ApiConfig.SUBMIT_WORK_PATH = "work/gone";
		try {
			listen.flowerIcon.performClick();
			Await.until(() -> listen.flowerTask.getStatus() == AsyncTask.Status.FINISHED);
		} finally {
			ApiConfig.SUBMIT_WORK_PATH = path;
		}
		// The button takes a tap at most every 2 s.
		Thread.sleep(2100);
		listen.flowerIcon.performClick();
		Await.until(() -> Backend.state().flowersOf(Backend.state().get("works", 2)) == before + 1);
	}

	/** Starts the music service with the intent the player sent and waits until the work plays. */
	static void play(WorkListen2 listen) {
		Application app = RuntimeEnvironment.getApplication();
		Await.until(() -> shadowOf(app).peekNextStartedService() != null);
		Intent start = shadowOf(app).getNextStartedService();
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(start.getStringExtra("musicurl")),
				new ShadowMediaPlayer.MediaInfo(3000, 0));
		Robolectric.buildService(MusicPlayerService.class, start).create().startCommand(0, 1);
		Await.until(() -> listen.isPlaying);
	}

	@Test
	public void playingGoesOnAfterLeavingAndPausesForACall() {
		WorkListen2 listen = openWorkFromList();
		play(listen);
		// Back leaves the player; the work plays on, shown in a notification.
		listen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(listen.isFinishing());
		Application app = RuntimeEnvironment.getApplication();
		assertEquals(1, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
		assertEquals(1001, MusicPlayer.getInstance(app).playerStatus);
		// A call pauses the work, and it plays again once the call ends.
		TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
		Await.until(() -> MusicPlayer.getInstance(app).playerStatus == 1002);
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
		Await.until(() -> MusicPlayer.getInstance(app).playerStatus == 1001);
	}
}
