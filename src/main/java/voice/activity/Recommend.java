/*
 * Opens the recommend page, built as ApiConfig.baseUrl followed by recommendPath, in a WebView
 * under the recommend title. JavaScript, plugins and zoom are turned on, multiple windows are off,
 * and page, chrome and download events go to client objects built with this activity.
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

public class Recommend extends BaseActivity {
	private Button backButton;
	private TextView titleView;
	private WebView webView;
	/**
	 * Package-visible, so other classes in voice.activity can reach the load indicator.
	 */
	View progressView;
	private String url = "";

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

		titleView.setText(R.string.recommend);

		webView.setScrollBarStyle(0);

		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setPluginsEnabled(true);

		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setSupportMultipleWindows(false);

		backButton.setOnClickListener(new RecommendCloseListener(this));
		webView.setWebViewClient(new RecommendWebViewClient(this));
		webView.setWebChromeClient(new RecommendChromeClient(this));
		webView.setDownloadListener(new RecommendDownloadListener(this));

		// The URL is plain concatenation, so baseUrl must end where recommendPath begins.
		url = ApiConfig.baseUrl + ApiConfig.recommendPath;

		this.loadUrl(url);
	}
}
