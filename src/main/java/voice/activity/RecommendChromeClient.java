/*
 * Chrome client for the Recommend web view that overrides onJsAlert but passes every call straight
 * to WebChromeClient, so alerts keep the default handling.
 */
package voice.activity;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 推荐WebViewChrome客户端监听器
 */
final class RecommendChromeClient extends WebChromeClient
{
	final Recommend owner;

	RecommendChromeClient(Recommend owner)
	{
		this.owner = owner;
	}

	@Override
	public final boolean onJsAlert(WebView view, String url, String message, JsResult result)
	{
		return super.onJsAlert(view, url, message, result);
	}
}
