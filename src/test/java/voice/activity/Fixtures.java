package voice.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.almefen.audio.RecordManager;
import com.almefen.net.ApiConfig;
import com.almefen.net.task.UserAccountLoginTask;

import backend.Await;
import backend.Backend;
import voice.entity.Record;
import voice.entity.SocialPlatform;
import voice.entity.Song;
import voice.entity.UserAccount;
import voice.session.UserSessionManager;
import zalveren.sina.voice.R;

/**
 * The setup that the tests share: a freshly seeded backend (started in each class's @BeforeClass),
 * a seed user signed in, the phone online, its storage mounted, the stand-ins' sign-in settings dropped.
 */
public final class Fixtures {
	/** The seed's Sina account of Mira, user 1001. */
	public static final String MIRA = "2001001";

	/** Seeds the server again; nobody is signed in and the phone is on Wi-Fi. */
	public static void signedOut() {
		Backend.reset();
		UserSessionManager.getInstance().logout();
		online();
	}

	/** Seeds the server again and signs sinaUid in on the Login screen. */
	public static void signedIn(String sinaUid) {
		Backend.reset();
		signIn(sinaUid);
	}

	/** Seeds the server again; the phone's external storage is mounted. */
	public static void seedWithStorage() {
		Backend.reset();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/** The sign-in settings of the SDK stand-ins are dropped (after each test). */
	public static void forgetAccounts() {
		for (String key : new String[] { "stub.sina.uid", "stub.sina.token", "stub.qq.openid", "stub.qq.token" })
			System.clearProperty(key);
	}

	/** The phone is on Wi-Fi. */
	public static void online() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
	}

	/** Signs in on the Login screen with the Sina account sinaUid; returns the finished screen. */
	public static Login signIn(String sinaUid) {
		System.setProperty("stub.sina.uid", sinaUid);
		System.setProperty("stub.sina.token", "token-" + sinaUid);
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		login.findViewById(R.id.login_weibo_button).performClick();
		Await.until(() -> login.isFinishing() || shadowOf(login).peekNextStartedActivityForResult() != null);
		return login;
	}

	/** Accepts the screen's own sign-in prompt and signs Mira in on the Login it opens; the screen gets its result. */
	public static void signInFromPrompt(Activity screen) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		Intent login = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(Login.class.getName(), login.getComponent().getClassName());
		// Until Login closes: signIn's own wait can be met by an earlier start still listed.
		Await.until(signIn(MIRA)::isFinishing);
		shadowOf(screen).receiveResult(login, Activity.RESULT_OK, null);
	}

	/** The app's own login call (UserAccountLoginTask) for sinaId; returns the code of its reply. */
	public static int login(String sinaId, long expires) {
		final int[] reply = { 0 };
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				reply[0] = msg.what;
			}
		};
		new UserAccountLoginTask(handler, new UserAccount(SocialPlatform.SINA, sinaId, "tok", expires), "dev").execute();
		Await.until(() -> reply[0] != 0);
		return reply[0];
	}

	/** Signs Mira in for an hour through the app's own login call, which the server accepts (20027). */
	public static void signInAsMira() {
		assertEquals(20027, login(MIRA, System.currentTimeMillis() / 1000 + 3600));
	}

	/** A later start from the launcher (an earlier one took the install record); the screen it opens. */
	public static Intent laterStart() {
		RuntimeEnvironment.getApplication().getSharedPreferences("statistics_install", 0).edit()
				.putString(ApiConfig.STATISTICS_INSTALL_KEY, "false").commit();
		Activity start = Robolectric.buildActivity(Start.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		return shadowOf(start).getNextStartedActivity();
	}

	/** A take of song 1 that was sung long enough, saved on the phone. */
	public static Record savedTake() throws Exception {
		Record take = new Record();
		take.recordId = System.currentTimeMillis();
		take.recordTime = take.recordId;
		take.song = new Song(Backend.state().songJson(Backend.state().get("songs", 1)));
		take.score = 80;
		take.rate = 0.9;
		take.isTimeEnough = true;
		take.singerId = 1001;
		Files.write(Paths.get(RecordManager.getRecordPath(take.recordId)), Files.readAllBytes(Paths.get("stubs/server/media/work1.mp3")));
		RecordManager.saveRecord(take);
		return take;
	}

	private Fixtures() {
	}
}
