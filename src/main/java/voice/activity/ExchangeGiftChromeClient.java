/*
 * Chrome client for the exchange-gift web view that keeps a reference to its activity; JavaScript
 * alerts fall through to the default WebChromeClient behavior unchanged.
 */
package voice.activity;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class ExchangeGiftChromeClient extends WebChromeClient
{

    ExchangeGiftChromeClient(ExchangeGiftActivity exchangegiftactivity)
    {
        super();
        activity = exchangegiftactivity;
    }

    public final boolean onJsAlert(WebView webview, String s, String s1, JsResult jsresult)
    {
        return super.onJsAlert(webview, s, s1, jsresult);
    }

    final ExchangeGiftActivity activity;
}
