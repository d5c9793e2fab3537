package voice.activity;

import static org.junit.Assert.assertEquals;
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
import org.robolectric.shadows.ShadowWebView;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.almefen.net.ApiConfig;

import backend.Await;
import backend.Backend;
import voice.entity.UserWork;
import zalveren.sina.voice.R;

/** The event page and its links: a work, sign-up after login, singing. */
@RunWith(RobolectricTestRunner.class)
public class MatchActivityTest {
	private MatchActivity event;
	private ShadowWebView web;
	private String html;

	@After
	public void forget() {
		Fixtures.forgetAccounts();
	}

	@BeforeClass
	public static void server() {
		Backend.start();
	}

	@Before
	public void open() throws Exception {
		Fixtures.signedOut();
		// The cover of More passes the event's address, here one that already has a query.
		Intent intent = new Intent().putExtra("url", ApiConfig.baseUrl + "web/match?from=cover");
		event = Robolectric.buildActivity(MatchActivity.class, intent).setup().get();
		web = shadowOf((WebView) event.findViewById(R.id.webView));
		html = BrowserTest.fetch(web.getLastLoadedUrl());
	}

	/** Follows the page's link that starts with scheme, as the WebView would on a tap. */
	private void tap(String scheme) {
		String link = html.replaceFirst("(?s).*?href=\"(" + scheme + "[^\"]*)\".*", "$1").replace("&amp;", "&");
		WebViewClient client = web.getWebViewClient();
		client.shouldOverrideUrlLoading((WebView) event.findViewById(R.id.webView), link);
	}

	@Test
	public void pageOpensWithTheUserJoinedToItsQuery() {
		assertEquals(ApiConfig.baseUrl + "web/match?from=cover&weiboid=0", web.getLastLoadedUrl());
		assertTrue(html.contains("Summer singing match"));
	}

	@Test
	public void workLinkOpensThePlayer() {
		tap("post://");
		Await.until(() -> shadowOf(event).peekNextStartedActivity() != null);
		Intent player = shadowOf(event).getNextStartedActivity();
		assertEquals(WorkListen2.class.getName(), player.getComponent().getClassName());
		assertEquals(1, ((UserWork) player.getSerializableExtra("work")).workId);
	}

	@Test
	public void signUpAfterLogin() throws Exception {
		tap("login://");
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		Intent login = shadowOf(event).getNextStartedActivityForResult().intent;
		assertEquals(Login.class.getName(), login.getComponent().getClassName());
		Fixtures.signIn("2001001");
		shadowOf(event).receiveResult(login, Activity.RESULT_OK, null);
		String signup = web.getLastLoadedUrl();
		assertEquals(ApiConfig.baseUrl + "signup/1?weiboid=1001&_activityid=1&_albumid=0", signup);
		assertTrue(BrowserTest.fetch(signup).contains("Mira, you are signed up"));
		assertEquals(1, Backend.state().where("signups", "user", 1001).size());
	}

	@Test
	public void singLinkOpensTheSingTab() {
		tap("sing://");
		Intent tab = shadowOf(event).getNextStartedActivity();
		assertEquals(Tab.class.getName(), tab.getComponent().getClassName());
		assertEquals("sing", tab.getStringExtra("action"));
		assertTrue(event.isFinishing());
	}
}
