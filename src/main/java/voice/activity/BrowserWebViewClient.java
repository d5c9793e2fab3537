/*
 * Drives the Browser's loading indicator and link routing. loadingView is shown when a page starts
 * and hidden when it finishes or fails. Each link the page follows is either sent out as an
 * ACTION_VIEW intent or loaded back into the same WebView.
 */
package voice.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import voice.global.AppLog;

final class BrowserWebViewClient extends WebViewClient {
    final Browser browser;

    BrowserWebViewClient(Browser browser) {
        this.browser = browser;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        AppLog.info("Browser", (new StringBuilder(
                "Finished loading URL: ")).append(url).toString());
        // The null check covers a Browser whose loadingView is not set, and the visibility test
        // skips needless changes.
        if (browser.loadingView != null && browser.loadingView.getVisibility() == View.VISIBLE)
            browser.loadingView.setVisibility(View.GONE);
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap bitmap) {
        super.onPageStarted(view, url, bitmap);
        if (browser.loadingView != null && browser.loadingView.getVisibility() == View.GONE)
            browser.loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onReceivedError(WebView view, int i, String s, String s1) {
        super.onReceivedError(view, i, s, s1);
        // Hides the indicator on a load error as well, so it does not stay up after a failure.
        if (browser.loadingView != null && browser.loadingView.getVisibility() == View.VISIBLE)
            browser.loadingView.setVisibility(View.GONE);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        AppLog.debug("MelodyApp", (new StringBuilder("url--")).append(url)
                .toString());
        // URLs containing the fixed prefix leave the app through an ACTION_VIEW intent, and all
        // others load in this WebView. Returning true in both cases tells the WebView not to load
        // the URL itself.
        if (url.contains("http://music.baidu.com/")) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            browser.startActivity(intent);
        } else {
            view.loadUrl(url);
        }
        return true;
    }
}
