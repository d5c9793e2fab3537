/*
 * Web view client for SimpleBrowse that shows its progress view while a page loads, hides it when
 * loading finishes or fails, and sends every link navigation back through the browser's own
 * loadUrl.
 */
package voice.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class BrowseClient extends WebViewClient {
	final SimpleBrowse browser;

	BrowseClient(final SimpleBrowse browser) {
		this.browser = browser;
	}

	@Override
	public void onPageFinished(final WebView view, final String url) {
		super.onPageFinished(view, url);
		// The null check lets a browser without a progress view use this client, and the
		// visibility checks only change the view when it is in the other state.
		if (browser.progressView != null && browser.progressView.getVisibility() == View.VISIBLE) {
			browser.progressView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onPageStarted(final WebView view, final String url,
			final Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		if (browser.progressView != null && browser.progressView.getVisibility() == View.GONE) {
			browser.progressView.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void onReceivedError(final WebView view, final int errorCode,
			final String description, final String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		if (browser.progressView != null && browser.progressView.getVisibility() == View.VISIBLE) {
			browser.progressView.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
		// Returning true tells the web view the URL is handled, so pages load only through
		// SimpleBrowse.loadUrl and not by the view itself.
		browser.loadUrl(url);
		return true;
	}
}
