/*
 * Shows the signed-in user's gift exchange page in a full-screen WebView with a title bar and a
 * visible bar button. onCreate wires the views, turns caching off and clears any cached pages,
 * enables JavaScript, installs the page and chrome clients, and then loads the URL through
 * loadUrl. The back key steps through the WebView's own history before it falls back to the
 * activity's default handling.
 */
package voice.activity;

import zalveren.sina.voice.R;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.almefen.net.ApiConfig;

import voice.session.UserSessionManager;

public class ExchangeGiftActivity extends BaseActivity {
	WebView webView;
	View loadingView;
	private TextView titleText;
	private Button actionButton;
	Handler handler = new ExchangeGiftHandler(this);

	/**
	 * Static, so code that holds only a reference to the activity can navigate the same WebView.
	 */
	static void loadUrl(ExchangeGiftActivity activity, String url) {
		activity.webView.loadUrl(url);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_page);

		titleText = (TextView) findViewById(R.id.bar_title);
		actionButton = (Button) findViewById(R.id.bar_button);
		webView = (WebView) findViewById(R.id.web_content);
		loadingView = findViewById(R.id.bar_loading);

		titleText.setText(R.string.exchange_gift);
		actionButton.setVisibility(View.VISIBLE);
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		WebSettings webSettings = webView.getSettings();
		// No-cache mode together with clearing the existing cache (clearCache(true) also removes
		// files on disk) makes every load fetch the page again from the server.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.clearCache(true);
		webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setSupportZoom(false);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setSupportMultipleWindows(false);

		actionButton.setOnClickListener(new ExchangeGiftCloseListener(this));
		webView.setWebViewClient(new voice.activity.ExchangeGiftWebViewClient(this));
		webView.setWebChromeClient(new voice.activity.ExchangeGiftChromeClient(this));
		// The exchange page of the signed-in user, under the web pages' base like the event pages.
		loadUrl(this, ApiConfig.baseUrl + "exchange?weiboid=" + UserSessionManager.getUserIdString());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// When the page has no history left, back falls through to the activity's default
		// handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack(); // goBack()表示返回WebView的上一页面
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
