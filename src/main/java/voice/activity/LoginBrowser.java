/*
 * Opens a login page in a WebView, taking the page URL and the login type from intent extras.
 * JavaScript is enabled, while zoom and multiple windows are off. Unless useCache is set, the
 * cache and cookies are wiped first so no earlier session carries over. The page loads only when
 * both extras are present.
 */
package voice.activity;

import zalveren.sina.voice.R;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import voice.util.NetworkUtil;

public class LoginBrowser extends BaseActivity {
    public WebView webView;

    private String url;

    private String loginType;

    /**
     * Read once in onCreate; at its default of false it selects the no-cache path.
     */
    public boolean useCache;

    View progressView = null;

    View errorView = null;

    Handler handler = new LoginBrowserHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_browser);
        Bundle bundle = getIntent().getExtras();
        Log.i("LoginBrowser", "bundle: " + bundle);
        if (bundle != null && bundle.containsKey("url")) {
            url = bundle.getString("url");
        }

        if (bundle != null && bundle.containsKey("type")) {
            loginType = bundle.getString("type");
        }
        String type = loginType;
        String currentUrl = url;
        webView = (WebView) findViewById(R.id.web_view);
        progressView = findViewById(R.id.progress);
        WebSettings s = webView.getSettings();
        s.setJavaScriptEnabled(true);
        s.setJavaScriptCanOpenWindowsAutomatically(true);
        s.setBuiltInZoomControls(false);
        s.setSupportMultipleWindows(false);
        s.setSupportZoom(false);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView.clearView();
        if (useCache) {
            s.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        } else {
            s.setCacheMode(WebSettings.LOAD_NO_CACHE);
            webView.clearCache(true);
            NetworkUtil.clearCookies(this);
        }

        // If either extra is missing, nothing loads. Only one login type installs its own
        // WebViewClient; other types keep the default one.
        if (type != null && currentUrl != null) {
            if ("renren".equals(type)) {
                webView.setWebViewClient(new RenrenWebViewClient(this));
            }

            webView.loadUrl(currentUrl);
        }
    }

}
