package voice.session;

import zalveren.sina.voice.R;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

import com.almefen.http.HttpRequest2;
import com.almefen.http.RequestMethod;

import voice.activity.RenRenLoginBrowser;
import voice.entity.SocialPlatform;
import voice.entity.UserAccount;
import voice.entity.UserAccounts;
import voice.global.AppLog;
import voice.util.ToastUtil;

/**
 * Renren sign-in (the web page of RenRenLoginBrowser, whose result LoginManager hands back here)
 * and status posting. A Renren account is bound locally only: its token and expiry (epoch seconds)
 * are kept in the session. Bind outcomes go to handler as 20104 (bound), 24 (error), 23 (cancel).
 */
public final class RenrenShare {
	private static final String APP_ID = "YOUR_RENREN_APP_ID";
	private static final String AUTHORIZE_URL = "https://graph.renren.com/oauth/authorize";
	private static final String REDIRECT_URL = "http://graph.renren.com/oauth/login_success.html";
	private static final int REQUEST_CODE = 10003;
	private Activity activity;
	private Handler handler;

	public RenrenShare() {
	}

	public RenrenShare(Activity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	private static UserAccount findAccount() {
		UserAccounts accounts = UserSessionManager.getInstance().getAccounts();
		UserAccount account = accounts == null ? null : accounts.getUserAccount(SocialPlatform.RENREN);
		if (account == null || TextUtils.isEmpty(account.token)
				|| account.expires <= System.currentTimeMillis() / 1000) {
			return null;
		}
		return account;
	}

	/** True for a stored, unexpired Renren token; otherwise opens the Renren sign-in page. */
	public final boolean ensureAuthorized(boolean showError) {
		if (findAccount() != null) {
			return true;
		}
		String url = AUTHORIZE_URL + "?client_id=" + APP_ID + "&redirect_uri=" + encode(REDIRECT_URL)
				+ "&response_type=token&display=touch&scope=" + encode("status_update photo_upload");
		Intent intent = new Intent(activity, RenRenLoginBrowser.class);
		intent.putExtra("url", url);
		intent.putExtra("type", "renren");
		activity.startActivityForResult(intent, REQUEST_CODE);
		return false;
	}

	/** Binds the token (expiresIn in epoch seconds) to the session; save also stores it. */
	public final void saveAccessToken(long expiresIn, String accessToken, boolean save) {
		UserAccounts accounts = UserSessionManager.getInstance().getAccounts();
		accounts.bindAccount(new UserAccount(SocialPlatform.RENREN, "", accessToken, expiresIn));
		if (save) {
			UserSessionManager.getInstance().setSession(accounts, false);
		}
	}

	public final void onLoginSuccess() {
		notify(20104);
	}

	public final void onLoginError() {
		ToastUtil.showToast(activity, 2131296607);
		notify(24);
	}

	public final void onLoginCancel() {
		ToastUtil.showToast(activity, R.string.handle_renren_cancel);
		notify(23);
	}

	private void notify(int what) {
		if (handler != null) {
			handler.sendMessage(handler.obtainMessage(what, 1, SocialPlatform.RENREN.getCode()));
		}
	}

	/**
	 * Posts text on Renren with the stored token, as a photo with that description when imagePath
	 * can be read. Runs the request on the calling thread.
	 */
	public final void publishStatus(String text, String imagePath, ShareCallback callback) {
		UserAccount account = findAccount();
		// Renren's API base is the setting renren.api, read at each post (the backend stand-in may set it later).
		String api = System.getProperty("renren.api");
		if (account == null || api == null) {
			callback.onFailure(account == null ? "no valid renren account" : "renren api not set");
			return;
		}
		boolean photo = imagePath != null && new File(imagePath).canRead();
		HttpRequest2 request = HttpRequest2.create(api + (photo ? "photo/upload?description=" : "status/put?content=")
				+ encode(text) + "&access_token=" + encode(account.token));
		request.setMethod(RequestMethod.RequestMethodTypeMultipart);
		if (photo) {
			request.addFile(imagePath, "file");
		}
		String reply = request.execute();
		AppLog.info("RenrenShare", "publishStatus reply: " + reply);
		JSONObject json = null;
		try {
			json = reply == null ? null : new JSONObject(reply);
		} catch (Exception e) {
			AppLog.logException(e);
		}
		if (json != null && json.has("response")) {
			callback.onSuccess();
		} else {
			callback.onFailure(reply);
		}
	}

	private static String encode(String s) {
		try {
			return URLEncoder.encode(s == null ? "" : s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
