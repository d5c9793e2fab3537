/*
 * When the web view offers a download, this logs an analytics event and hands the URL to the
 * system in an ACTION_VIEW intent, so whatever activity views that URI opens it instead of the web
 * view.
 */
package voice.activity;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.umeng.analytics.MobclickAgent;

final class BrowseDownloadListener implements DownloadListener {
	final SimpleBrowse browser;

	BrowseDownloadListener(final SimpleBrowse browser) {
		this.browser = browser;
	}

	@Override
	public void onDownloadStart(final String url, final String userAgent,
			final String contentDisposition, final String mimetype,
			final long contentLength) {
		MobclickAgent.onEvent(browser, "DownloadSinaVoice");
		final Uri uri = Uri.parse(url);
		final Intent i = new Intent(Intent.ACTION_VIEW, uri);
		browser.startActivity(i);
	}
}
