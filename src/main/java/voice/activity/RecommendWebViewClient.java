/*
 * Web view client for the Recommend page that routes every link through the owner's loadUrl and
 * ties the progress view to page loading: shown when a page starts, hidden when it finishes or
 * fails.
 */
package voice.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 推荐WebView页面监听器
 */
final class RecommendWebViewClient extends WebViewClient
{
	final Recommend owner;

	RecommendWebViewClient(Recommend owner)
	{
		this.owner = owner;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView webView, String url)
	{
		owner.loadUrl(url);
		// Returning true tells the WebView not to load the URL itself, since owner.loadUrl has
		// taken it over.
		return true;
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap bitmap)
	{
		super.onPageStarted(view, url, bitmap);
		// The null check covers a progress view that is not set, and the visibility check skips
		// redundant changes.
		if (owner.progressView != null && owner.progressView.getVisibility() == View.GONE)
		{
			owner.progressView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final void onPageFinished(WebView webView, String url)
	{
		super.onPageFinished(webView, url);
		if (owner.progressView != null && owner.progressView.getVisibility() == View.VISIBLE)
		{
			owner.progressView.setVisibility(View.GONE);
		}
	}

	@Override
	public final void onReceivedError(WebView webView, int errorCode, String description, String failingUrl)
	{
		super.onReceivedError(webView, errorCode, description, failingUrl);
		// Hiding it on error as well keeps the progress view from staying up when a load fails.
		if (owner.progressView != null && owner.progressView.getVisibility() == View.VISIBLE)
		{
			owner.progressView.setVisibility(View.GONE);
		}
	}
}
