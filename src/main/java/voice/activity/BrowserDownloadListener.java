/*
 * Hands any download link the Browser meets to whatever app handles an ACTION_VIEW intent for that
 * URL, instead of downloading inside the WebView.
 */
package voice.activity;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import voice.global.AppLog;

final class BrowserDownloadListener implements DownloadListener {
    final Browser browser;

    BrowserDownloadListener(Browser browser) {
        this.browser = browser;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition,
            String mimetype, long contentLength) {
        AppLog.verbose("Browser", (new StringBuilder("onDownloadStart::"))
                .append(url).toString());
        Uri uri = Uri.parse(url);
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        // startActivity throws ActivityNotFoundException when no installed app can view the URI.
        browser.startActivity(intent);
    }
}
