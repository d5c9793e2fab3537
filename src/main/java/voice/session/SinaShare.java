package voice.session;

import zalveren.sina.voice.R;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

import com.almefen.d.tasks.WorkUserTask;
import com.umeng.analytics.MobclickAgent;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.api.StatusesAPI;
import com.weibo.sdk.android.net.RequestListener;
import com.weibo.sdk.android.sso.SsoHandler;

import voice.entity.SocialPlatform;
import voice.entity.UserAccount;
import voice.global.AppLog;
import voice.global.AppStatus;
import voice.util.ToastUtil;
import voice.view.LoadingDialog;

/**
 * Sina Weibo sign-in (SSO), token check and posting: the Weibo counterpart of TencentShare. The
 * constructor used decides which members are set: (Activity, Handler) binds the signed-in account
 * to the user and reports 20104/24 (bind), 22 (failure) and 23 (cancel) on handler; (Activity,
 * WeiboAuthListener) hands the sign-in answer to that listener; () only checks tokens and posts.
 */
public final class SinaShare {
	private static final String APP_KEY = "YOUR_SINA_APP_KEY";
	private static final String REDIRECT_URL = "http://ktv.example";
	Activity activity;
	Handler handler;
	private WeiboAuthListener listener;
	private SsoHandler ssoHandler;
	private LoadingDialog progressDialog;

	public SinaShare() {
	}

	public SinaShare(Activity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
		this.listener = new SinaBindListener(this);
	}

	public SinaShare(Activity activity, WeiboAuthListener listener) {
		this.activity = activity;
		this.listener = listener;
	}

	/** Opens the Weibo sign-in; the answer goes to the listener. */
	public final void startAuthorize() {
		ssoHandler = new SsoHandler(activity, Weibo.getInstance(APP_KEY, REDIRECT_URL));
		ssoHandler.authorize(listener);
	}

	public final void handleAuthResult(int requestCode, int resultCode, Intent data) {
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	/** expires is in epoch seconds; equal to now counts as expired. */
	public final boolean isTokenValid(long expires, boolean showError) {
		boolean value = expires - System.currentTimeMillis() / 1000 > 0;
		if (!value && showError) {
			showUnbindNotice();
		}
		return value;
	}

	/**
	 * True for a stored Sina account with a token that has not expired. Otherwise the sign-in
	 * starts, after a notice when showError is set and the token has expired.
	 */
	public final boolean ensureValidToken(boolean showError) {
		UserAccount account = UserSessionManager.getInstance().getAccounts().getUserAccount(SocialPlatform.SINA);
		if (account != null && !TextUtils.isEmpty(account.token)
				&& isTokenValid(account.expires, showError)) {
			return true;
		}
		startAuthorize();
		return false;
	}

	public final void showUnbindNotice() {
		dismissProgress();
		ToastUtil.showToast(activity, R.string.handle_invalid_sina);
	}

	/** Closes the progress and reports failure (22) on handler. */
	public final void dismissAndNotify(boolean toast) {
		dismissProgress();
		if (toast) {
			ToastUtil.showToast(activity, R.string.handle_sina_failure);
		}
		if (handler != null) {
			handler.sendEmptyMessage(22);
		}
	}

	final void handleCancel() {
		dismissProgress();
		ToastUtil.showToast(activity, R.string.handle_sina_cancel);
		if (handler != null) {
			handler.sendEmptyMessage(23);
		}
	}

	final void showProgress() {
		dismissProgress();
		progressDialog = new LoadingDialog(activity, activity.getString(R.string.handle_binding_sina), false);
		progressDialog.show();
	}

	void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.hideDialog();
			progressDialog = null;
		}
	}

	/**
	 * Posts text (the comment with the summary; with the picture at imagePath when it can be read)
	 * on the user's Weibo with the stored Sina token. Without a valid token nothing is posted. The outcome is logged and counted;
	 * a post reports the share of workId to the server, as the other platforms' listeners do.
	 */
	public final void shareToWeibo(String text, String imagePath, String comment, final long workId,
			final boolean isUpload) {
		UserAccount account = UserSessionManager.getInstance().getAccounts().getUserAccount(SocialPlatform.SINA);
		if (account == null || !isTokenValid(account.expires, false)) {
			AppLog.error("SinaShare", "shareToWeibo: no valid sina account, work " + workId);
			return;
		}
		Oauth2AccessToken token = UserSessionManager.getInstance().getWeiboToken();
		RequestListener result = new RequestListener() {
			@Override
			public void onComplete(String response) {
				AppLog.info("SinaShare", "work " + workId + (isUpload ? " (upload)" : "") + " posted: " + response);
				MobclickAgent.onEvent(AppStatus.getInstance(), "share", "sina_success");
				new WorkUserTask(null, UserSessionManager.getUserIdString(), String.valueOf(workId)).execute();
			}

			@Override
			public void onError(WeiboException e) {
				AppLog.error("SinaShare", "work " + workId + " share error: " + e.getMessage());
				MobclickAgent.onEvent(AppStatus.getInstance(), "share", "sina_fail");
			}

			@Override
			public void onIOException(IOException e) {
				onError(new WeiboException(e));
			}
		};
		if (imagePath != null && new File(imagePath).canRead()) {
			new StatusesAPI(token).upload(text, imagePath, null, null, result);
		} else {
			new StatusesAPI(token).update(text, null, null, result);
		}
	}
}
