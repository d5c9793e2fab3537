/*
 * Shows a login page in a WebView. The url and type come from the starting intent. For type
 * "renren" a RenRenLoginWebViewClient built from this activity handles page events. The back key
 * steps back through the page history, and on the first page it cancels the result and closes the
 * screen.
 */
package voice.activity;

import zalveren.sina.voice.R;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import voice.global.AppLog;
import voice.util.NetworkUtil;

public class RenRenLoginBrowser extends BaseActivity {
	private String url;
	private String loginType;
	/**
	 * Read while onCreate runs. When false, the login first wipes the WebView cache and cookies.
	 */
	public boolean fromCache;
	public WebView webView;
	View progressView = null;
	View contentView = null;
	Handler handler = new RenRenLoginBrowserHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.renrenlogin);
		Bundle bundle = this.getIntent().getExtras();

		AppLog.info(logTag, "bundle: " + bundle);

		if (bundle != null && bundle.containsKey("url")) {
			url = bundle.getString("url");
		}

		if (bundle != null && bundle.containsKey("type")) {
			loginType = bundle.getString("type");
		}
		login(loginType, url);
	}

	/**
	 * Turns on JavaScript, turns off zoom and multiple windows, then picks a cache setup according
	 * to fromCache.
	 */
	private void login(String type, String loginUrl) {
		webView = (WebView) findViewById(R.id.webViewLogin);
		progressView = findViewById(R.id.loading_progress);
		
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setBuiltInZoomControls(false);
		webView.getSettings().setSupportMultipleWindows(false);
		webView.getSettings().setSupportZoom(false);
		
		webView.setScrollBarStyle(0);
		webView.clearView();
		if (fromCache) {
			webView.getSettings().setCacheMode(1);
		} else {
			webView.getSettings().setCacheMode(2);
			webView.clearCache(true);
			NetworkUtil.clearCookies(this);
		}
		// Nothing loads unless both type and URL were supplied. Types other than "renren" load
		// with the WebView's default client.
		if ((type != null) && (loginUrl != null)) {
			if ("renren".equals(type)) {
				webView.setWebViewClient(new RenRenLoginWebViewClient(this, (byte) 0));
			}
			webView.loadUrl(loginUrl);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;

		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			AppLog.debug(logTag, "onKeyDown KEYCODE_BACK. ");
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				setResult(Activity.RESULT_CANCELED);
				finish();
			}
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}

}
