/*
 * Sets up a WebView screen the same way Recommend does, differing only in the title and the path
 * joined to ApiConfig.baseUrl. A back button and WebView, chrome and download clients built with
 * this activity handle navigation and page events.
 */
package voice.activity;

import zalveren.sina.voice.R;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.almefen.net.ApiConfig;

/**
 * Web page at ApiConfig.baseUrl plus browsePath, under the help title, with JavaScript, plugins
 * and zoom on.
 */
public class SimpleBrowse extends BaseActivity {
	private Button backButton;
	private TextView titleView;
	private WebView webView;
	/**
	 * Package-visible, so other classes in voice.activity can reach the load indicator.
	 */
	View progressView;
	private String url = "";

	/**
	 * Sends the URL to the WebView. It is called once from onCreate with the URL built there.
	 */
	final void loadUrl(String aUrl) {
		webView.loadUrl(aUrl);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_webview);

		backButton = (Button) findViewById(R.id.title_back);
		titleView = (TextView) findViewById(R.id.title_text);
		webView = (WebView) findViewById(R.id.web_content);
		progressView = findViewById(R.id.load_progress);

		backButton.setVisibility(View.VISIBLE);

		titleView.setText(getString(R.string.help_title));

		webView.setScrollBarStyle(0);

		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setPluginsEnabled(true);

		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setSupportMultipleWindows(false);

		backButton.setOnClickListener(new SimpleBrowseCloseListener(this));
		webView.setWebViewClient(new BrowseClient(this));
		webView.setWebChromeClient(new BrowseChromeClient(this));
		webView.setDownloadListener(new BrowseDownloadListener(this));

		// browsePath is joined to baseUrl without a separator, so the two must fit together as
		// they are.
		url = ApiConfig.baseUrl + ApiConfig.browsePath;
		this.loadUrl(url);
	}
}
