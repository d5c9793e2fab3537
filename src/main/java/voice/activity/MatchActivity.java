package voice.activity;

import zalveren.sina.voice.R;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.almefen.net.ApiConfig;
import com.almefen.d.tasks.WorkDetailTask2;
import voice.global.AppLog;
import voice.session.UserSessionManager;
import voice.util.ToolUtil;

public class MatchActivity extends BaseActivity {

	private WebView webView;
	View loadingView;
	private ImageView backButton;
	private String currentUrl;
	private boolean started = false;
	/**
	 * Empty until parseLoginUrl sets them; when a key was never parsed, the signup URL carries an
	 * empty value for it.
	 */
	String matchId = "";
	String activityId = "";
	String albumId = "";

	WorkDetailTask2 matchTask;

	Handler handler = new MatchActivityHandler(this);

	/**
	 * A still-running previous task is cancelled first, so only the newest request reports to
	 * handler. The id is sent as a string, together with the session user id.
	 */
	static void loadMatch(MatchActivity activity, long id) {
		if (activity.matchTask != null && activity.matchTask.getStatus() == AsyncTask.Status.RUNNING) {
			activity.matchTask.cancel(true);
		}
		activity.matchTask = new WorkDetailTask2(activity.handler, UserSessionManager.getUserIdString(), String.valueOf(id));
		activity.matchTask.execute();
	}

	// reads matchid, _activityid and _albumid from a "login://" url
	static void parseLoginUrl(MatchActivity activity, String url) {
		try {
			String params = null;
			int index = url.indexOf("login://");
			if (index >= 0) {
				params = url.substring("login://".length() + index);
			}
			AppLog.verbose(activity.logTag, "str-->>" + params);
			if (!TextUtils.isEmpty(params)) {
				for (String param : params.split("&")) {
					if (param.startsWith("matchid=")) {
						// Each offset (8, 12, 9) is the length of the prefix it follows, so only
						// the value remains. A repeated key overwrites the earlier value.
						activity.matchId = param.substring(8);
					} else if (param.startsWith("_activityid=")) {
						activity.activityId = param.substring(12);
					} else if (param.startsWith("_albumid=")) {
						activity.albumId = param.substring(9);
					}
				}
			}
		} catch (Exception e) {
			// Any exception, for example a null url, is only logged, and fields already set keep
			// their values.
			AppLog.logException(e);
		}
	}

	static void showLoginDialog(MatchActivity activity) {
		new AlertDialog.Builder(activity).setTitle(activity.getString(2131296319))
				.setMessage(activity.getString(2131296323))
				.setPositiveButton(activity.getString(2131296274), new MatchActivityLoginListener(activity))
				.setNeutralButton(activity.getString(2131296275), new MatchActivityDismissListener(activity)).create().show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Other request codes or results leave the page unchanged. Example: with matchId "7",
		// activityId empty and albumId "9", the URL is baseUrl +
		// "signup/7?weiboid=<id>&_activityid=&_albumid=9".
		if (requestCode == 8100 && resultCode == RESULT_OK) {
			StringBuffer buffer = new StringBuffer();
			buffer.append(ApiConfig.baseUrl);
			buffer.append("signup/").append(matchId);
			buffer.append("?weiboid=").append(UserSessionManager.getUserId());
			buffer.append("&_activityid=").append(activityId);
			buffer.append("&_albumid=").append(albumId);
			
			AppLog.verbose(logTag, "constructCallBackUrl-->>" + buffer.toString());
			loadUrl(buffer.toString());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_web);

		webView = (WebView) findViewById(R.id.webView);
		loadingView = findViewById(R.id.loading);
		backButton = (ImageView) findViewById(R.id.backButton);

		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);// 滚动条样式
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);// 设置缓存
		webView.clearCache(true);

		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setSupportZoom(false);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setSupportMultipleWindows(false);
		ToolUtil.clearCookies(this);

		backButton.setOnClickListener(new MatchActivityCloseListener(this));
		webView.setWebViewClient(new MatchActivityWebClient(this));
		webView.setWebChromeClient(new MatchActivityChromeClient(this));

		// getAccounts() must return an account here; its userId is appended to every URL loaded
		// below.
		String userId = String.valueOf(UserSessionManager.getInstance().getAccounts().userId);
		Bundle bundle = getIntent().getExtras();
		String url = null;
		if (bundle != null) {
			url = bundle.getString("url");

			// The id extra is consulted only when there is no url extra.
			if (url == null) {
				String match = bundle.getString("id");
				if (match != null) {
					url = ApiConfig.baseUrl + "activity/" + match;
				}
			}
		}

		// The user id is joined with "?", or with "&" when the URL already has a query.
		if (TextUtils.isEmpty(url)) {
			url = ApiConfig.baseUrl + "?weiboid=" + userId;
			currentUrl = url;
			loadUrl(currentUrl);
		} else {
			// Example: "page?x=1" becomes "page?x=1&weiboid=5", while "page" becomes
			// "page?weiboid=5".
			url += (url.indexOf('?') >= 0 ? "&" : "?") + "weiboid=" + userId;
			currentUrl = url;
			loadUrl(url);
		}
	}

	final void loadUrl(String url) {
		webView.loadUrl(url);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first steps through the WebView history and leaves the activity only when there is
		// no earlier page.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
}
