/*
 * Logs the page URL of each JavaScript alert raised in the Browser's WebView, then leaves the
 * alert to WebChromeClient's default handling.
 */
package voice.activity;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import voice.global.AppLog;

final class BrowserChromeClient extends WebChromeClient {

    final Browser browser;

    BrowserChromeClient(Browser browser) {
        this.browser = browser;
    }

    @Override
    public final boolean onJsAlert(WebView view, String url, String message,
            JsResult result) {
        AppLog.info("Browser", new StringBuilder("onJsAlert url:").append(
                url).toString());
        // Returning the superclass result keeps the platform's usual alert behaviour.
        return super.onJsAlert(view, url, message, result);
    }
}
