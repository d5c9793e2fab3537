/*
 * Web view client for the exchange-gift page that ties the activity's loading view to page loads
 * and routes links through the activity. Page start shows the loading view if it is gone, and page
 * finish hides it if it is visible. Both checks allow for a null loadingView.
 */
package voice.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import voice.global.AppLog;

final class ExchangeGiftWebViewClient extends WebViewClient
{

    ExchangeGiftWebViewClient(ExchangeGiftActivity exchangegiftactivity)
    {
        super();
        activity = exchangegiftactivity;
    }

    public final void onPageFinished(WebView webview, String s)
    {
        super.onPageFinished(webview, s);
        if(activity.loadingView != null && activity.loadingView.getVisibility() == View.VISIBLE)
            activity.loadingView.setVisibility(View.GONE);
    }

    public final void onPageStarted(WebView webview, String s, Bitmap bitmap)
    {
        super.onPageStarted(webview, s, bitmap);
        if(activity.loadingView != null && activity.loadingView.getVisibility() == View.GONE)
            activity.loadingView.setVisibility(View.VISIBLE);
    }

    public final void onReceivedError(WebView webview, int i, String s, String s1)
    {
        super.onReceivedError(webview, i, s, s1);
    }

    /**
     * Returning true tells the WebView the app handled the URL itself. The URL is logged and then
     * loaded through ExchangeGiftActivity.loadUrl instead of by default navigation.
     */
    public final boolean shouldOverrideUrlLoading(WebView webview, String s)
    {
        AppLog.verbose(activity.logTag, (new StringBuilder("url-->>")).append(s).toString());
        ExchangeGiftActivity.loadUrl(activity, s);
        return true;
    }

    final ExchangeGiftActivity activity;
}
