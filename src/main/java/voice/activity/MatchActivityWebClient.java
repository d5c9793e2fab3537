package voice.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import voice.global.AppLog;

final class MatchActivityWebClient extends WebViewClient {

    final MatchActivity activity;

    MatchActivityWebClient(MatchActivity matchactivity)
    {
        activity = matchactivity;
    }

    public final void onPageFinished(WebView webview, String s)
    {
        super.onPageFinished(webview, s);
        // The null check lets the client run before the loading view exists; the visibility check
        // avoids setting the same state again.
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

    public final boolean shouldOverrideUrlLoading(WebView webview, String s)
    {
        AppLog.verbose(activity.logTag, (new StringBuilder("url-->>")).append(s).toString());
        if(!TextUtils.isEmpty(s) && s.startsWith("post://"))
        {
            Matcher matcher = Pattern.compile("post://v=\\d+").matcher(s);
            if(matcher.find())
            {
                long l = Long.valueOf(matcher.group().substring("post://v=".length())).longValue();
                MatchActivity.loadMatch(activity, l);
            }
        } else
        if(!TextUtils.isEmpty(s) && s.startsWith("login://"))
        {
            AppLog.verbose(activity.logTag, (new StringBuilder("url::")).append(s).toString());
            MatchActivity.parseLoginUrl(activity, s);
            MatchActivity.showLoginDialog(activity);
        } else
        if(!TextUtils.isEmpty(s) && s.startsWith("sing://"))
        {
            AppLog.verbose(activity.logTag, (new StringBuilder("url::")).append(s).toString());
            Intent intent = new Intent(activity, Tab.class);
            intent.putExtra("action", "sing");
            activity.startActivity(intent);
            activity.finish();
        } else
        {
            activity.loadUrl(s);
        }
        // Returning true stops the WebView from loading any URL itself; every navigation goes
        // through the branches above.
        return true;
    }
}
