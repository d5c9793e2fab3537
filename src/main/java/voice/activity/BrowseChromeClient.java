/*
 * Chrome client for the SimpleBrowse web view; JavaScript alerts go straight to the
 * WebChromeClient default, so alert handling stays the platform's own.
 */
package voice.activity;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class BrowseChromeClient extends WebChromeClient {
	final SimpleBrowse browser;

	BrowseChromeClient(final SimpleBrowse browser) {
		this.browser = browser;
	}

	@Override
	public boolean onJsAlert(final WebView view, final String url,
			final String message, final JsResult result) {
		return super.onJsAlert(view, url, message, result);
	}
}
