/*
 * Chrome client tied to a MatchActivity whose onJsAlert defers to the default WebChromeClient
 * behaviour, passing the alert message and result through unchanged.
 */
package voice.activity;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class MatchActivityChromeClient extends WebChromeClient {

    final MatchActivity activity;

    MatchActivityChromeClient(MatchActivity matchactivity)
    {
        activity = matchactivity;
    }

    public final boolean onJsAlert(WebView webview, String s, String s1, JsResult jsresult)
    {
        return super.onJsAlert(webview, s, s1, jsresult);
    }
}
