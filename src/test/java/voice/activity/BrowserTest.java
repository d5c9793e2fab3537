package voice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.almefen.net.ApiConfig;

import backend.Backend;
import zalveren.sina.voice.R;

/** The web pages: help, the in-app browser, the recommended page, the gift exchange. */
@RunWith(RobolectricTestRunner.class)
public class BrowserTest {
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

	/** The page as the WebView would get it from the server. */
	static String fetch(String url) throws Exception {
		try (InputStream in = new URL(url).openStream(); Scanner s = new Scanner(in, "UTF-8")) {
			return s.useDelimiter("\\A").next();
		}
	}

	private static ShadowWebView web(Activity a, int id) {
		return shadowOf((WebView) a.findViewById(id));
	}

	@Test
	public void helpPage() throws Exception {
		SimpleBrowse help = Robolectric.buildActivity(SimpleBrowse.class, new Intent()).setup().get();
		assertEquals("Help", ((TextView) help.findViewById(R.id.title_text)).getText().toString());
		String url = web(help, R.id.web_content).getLastLoadedUrl();
		assertEquals(ApiConfig.baseUrl + "web/browse", url);
		assertTrue(fetch(url).contains("Pick one of the 6 songs"));
	}

	@Test
	public void browserFallsBackToTheDefaultPageAndSendsOutsideLinksOut() throws Exception {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		Browser.startBrowser(host, null, null);
		Browser browser = Robolectric.buildActivity(Browser.class, shadowOf(host).getNextStartedActivity()).setup().get();
		assertEquals("Voice", ((TextView) browser.findViewById(R.id.titleTextView)).getText().toString());
		ShadowWebView web = web(browser, R.id.webView);
		assertEquals(ApiConfig.defaultUrl, web.getLastLoadedUrl());
		assertTrue(fetch(ApiConfig.defaultUrl).contains("3 singers"));

		WebView view = (WebView) browser.findViewById(R.id.webView);
		web.getWebViewClient().shouldOverrideUrlLoading(view, ApiConfig.baseUrl + "web/recommend");
		assertEquals(ApiConfig.baseUrl + "web/recommend", web.getLastLoadedUrl());
		web.getWebViewClient().shouldOverrideUrlLoading(view, "http://music.baidu.com/song/1");
		Intent out = shadowOf(browser).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, out.getAction());
		assertEquals("http://music.baidu.com/song/1", out.getDataString());
	}

	@Test
	public void recommendedPageSendsDownloadsOut() throws Exception {
		Recommend page = Robolectric.buildActivity(Recommend.class).setup().get();
		ShadowWebView web = web(page, R.id.web_content);
		String html = fetch(web.getLastLoadedUrl());
		assertTrue(html.contains("Morning Light"));
		String file = html.replaceFirst("(?s).*?<a href=\"([^\"]+)\".*", "$1");
		web.getDownloadListener().onDownloadStart(file, "", "", "audio/mpeg", 0);
		Intent out = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, out.getAction());
		assertEquals(file, out.getDataString());
	}

	@Test
	public void giftExchangeShowsTheUsersCoins() throws Exception {
		Fixtures.signIn("2001001");
		ExchangeGiftActivity page = Robolectric.buildActivity(ExchangeGiftActivity.class).setup().get();
		assertEquals("Gift exchange", ((TextView) page.findViewById(R.id.bar_title)).getText().toString());
		String url = web(page, R.id.web_content).getLastLoadedUrl();
		assertEquals(ApiConfig.baseUrl + "exchange?weiboid=1001", url);
		assertTrue(fetch(url).contains("Mira, you have 50 coins"));
	}
}
