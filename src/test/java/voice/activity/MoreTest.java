package voice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import backend.Await;
import backend.Backend;
import voice.session.UserSessionManager;
import zalveren.sina.voice.R;

/** The More tab: its entries, the event cover, sign-out; About and the terms. */
@RunWith(RobolectricTestRunner.class)
public class MoreTest {
	@After
	public void forget() {
		Fixtures.forgetAccounts();
	}

	@BeforeClass
	public static void server() {
		Backend.start();
	}

	@Before
	public void seed() {
		Fixtures.signedOut();
	}

	private static Intent open(More more, int button) {
		more.findViewById(button).performClick();
		return shadowOf(more).getNextStartedActivity();
	}

	@Test
	public void entriesOpenTheirScreens() throws Exception {
		More more = Robolectric.buildActivity(More.class).setup().get();
		assertEquals(View.GONE, more.findViewById(R.id.userLayout).getVisibility());
		assertEquals("Sign in", ((Button) more.findViewById(R.id.mLoginbtn)).getText().toString());

		assertEquals(SimpleBrowse.class.getName(), open(more, R.id.mhelpbtn).getComponent().getClassName());
		Intent events = open(more, R.id.mnoticebtn);
		assertEquals(MatchActivity.class.getName(), events.getComponent().getClassName());
		MatchActivity list = Robolectric.buildActivity(MatchActivity.class, events).setup().get();
		String html = BrowserTest.fetch(shadowOf((WebView) list.findViewById(R.id.webView)).getLastLoadedUrl());
		assertTrue(html.contains("<title>Events</title>") && html.contains("href=\"activity/1\">Summer singing match</a>"));

		Intent about = open(more, R.id.maboutbtn);
		About page = Robolectric.buildActivity(About.class, about).setup().get();
		assertEquals("About", ((TextView) page.findViewById(R.id.titleTextView)).getText().toString());
		assertEquals("Version V1.4", ((TextView) page.findViewById(R.id.versionTextView)).getText().toString());

		Intent terms = open(more, R.id.morderbtn);
		Agreement agreement = Robolectric.buildActivity(Agreement.class, terms).setup().get();
		assertEquals("Terms of use", ((TextView) agreement.findViewById(R.id.titleTextView)).getText().toString());
		agreement.findViewById(R.id.action_left_button2).performClick();
		assertTrue(agreement.isFinishing());

		more.findViewById(R.id.mLoginbtn).performClick();
		assertEquals(Login.class.getName(), shadowOf(more).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}

	@Test
	public void coverOpensTheEventPage() {
		More more = Robolectric.buildActivity(More.class).setup().get();
		// The event's logo (a 96 px picture on the server) replaces the placeholder.
		ImageView cover = (ImageView) more.findViewById(R.id.coverImg);
		Await.until(() -> ((BitmapDrawable) cover.getDrawable()).getBitmap().getWidth() == 96);
		more.findViewById(R.id.coverImg).performClick();
		Intent event = shadowOf(more).getNextStartedActivity();
		assertEquals(MatchActivity.class.getName(), event.getComponent().getClassName());
		assertEquals(Backend.state().misc.optJSONObject("activity").optString("url"),
				event.getStringExtra("url").substring(System.getProperty("voice.server").length()));
	}

	@Test
	public void signOutClearsTheSession() {
		Fixtures.signIn("2001002");
		More more = Robolectric.buildActivity(More.class).setup().get();
		assertEquals(View.VISIBLE, more.findViewById(R.id.userLayout).getVisibility());
		Button button = (Button) more.findViewById(R.id.mLoginbtn);
		assertEquals("Sign out", button.getText().toString());
		button.performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(UserSessionManager.isLoggedIn());
		assertEquals("Sign in", button.getText().toString());
		assertEquals(View.GONE, more.findViewById(R.id.userLayout).getVisibility());
	}
}
