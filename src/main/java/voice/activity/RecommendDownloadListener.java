/*
 * Download listener that, when the page starts a download, records an analytics event through
 * MobclickAgent and hands the URL to an ACTION_VIEW intent so another app handles it.
 */
package voice.activity;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.umeng.analytics.MobclickAgent;

/**
 * 推荐下载监听器
 */
final class RecommendDownloadListener implements DownloadListener
{
	final Recommend owner;

	RecommendDownloadListener(Recommend owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long length)
	{
		// 统计9158下载量
		MobclickAgent.onEvent(owner, "download9158");

		// Only the URL is passed on; user agent, disposition, MIME type and length are not used.
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		owner.startActivity(intent);
	}
}
