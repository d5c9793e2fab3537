/*
 * In-app web browser. startBrowser puts url and title extras on an intent for this screen.
 * onCreate falls back to ApiConfig.defaultUrl and the app name when either is empty. It then
 * configures the WebView, attaches the client, chrome and download listeners, and loads the URL.
 * The back key moves back through page history before leaving the screen.
 */
package voice.activity;

import zalveren.sina.voice.R;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.almefen.net.ApiConfig;

import voice.global.AppLog;

/**
 * 内置浏览器
 * 
 */
public class Browser extends BaseActivity {
	/**
	 * Starting with "" means the empty checks below still apply when the intent has no extras.
	 */
	private String url = "";
	private String title = "";
    View loadingView;
	/**
	 * 启动浏览器
	 * 
	 * @param context 上下文
	 * @param url 网址
	 * @param title 标题
	 */
	public static void startBrowser(Context context, String url, String title)
    {
        Intent intent = new Intent();
        intent.setClass(context, Browser.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    private WebView webView;

	private Button backButton;


    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_browser);
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            this.url = bundle.getString("url");
            this.title = bundle.getString("title");
        }
        // A missing or empty url extra loads the default address.
        if (TextUtils.isEmpty(this.url))
            this.url = ApiConfig.defaultUrl;
		// 标题
		if(TextUtils.isEmpty(this.title)){
			this.title=this.getString(R.string.app_name);
		}
		AppLog.info("mUrl",this.url);
		AppLog.info("title", this.title);

		// 控件
		this.backButton = (Button) this
				.findViewById(R.id.action_left_button2);
		this.backButton.setVisibility(View.VISIBLE);
		((TextView) this.findViewById(R.id.titleTextView))
				.setText(title);
		
		this.webView = (WebView) this.findViewById(R.id.webView);
        loadingView=this.findViewById(R.id.loading_panel);
		// 滚动条样式
        this.webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // 设定支持 javascript
        WebSettings webSettings = this.webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // 允许js自动打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setPluginsEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        // With multiple windows off, the WebChromeClient is not asked to create new windows.
        webSettings.setSupportMultipleWindows(false);
        // Overview mode zooms out so a wide page fits the screen width at first.
        webSettings.setLoadWithOverviewMode(true);

		// 关闭按钮
		this.backButton.setOnClickListener(new BrowserCloseListener(this));


		this.webView.setWebViewClient(new BrowserWebViewClient(this));

		this.webView.setWebChromeClient(new BrowserChromeClient(this));

		this.webView.setDownloadListener(new BrowserDownloadListener(this));

		this.webView.loadUrl(url);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
            // Only the first back press (repeat count 0) goes back in the page history, and only
            // when there is history. Otherwise the default handling applies.
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                    && event.getRepeatCount() == 0) {
                if (this.webView.canGoBack()) {
                    this.webView.goBack();
                    return true;
                }
            }
		return super.onKeyDown(keyCode, event);

	}

}
