/*
 * Handles QQ authorization, account-binding feedback and posting to Qzone or Tencent Weibo through
 * the tencent field. Before sending anything, each publish method calls ensureAuthorized. That
 * method looks up the stored QQ account in UserSessionManager and checks its expiry. If
 * tencent.c() is empty, it also loads the stored id and token into tencent. The request is then
 * sent with a ShareListener. authorize uses the listener given to the constructor, or else a
 * LoginListener, which binds the account and reports through handler with message 22 on failure
 * and 23 on cancel. The no-argument and Context constructors leave activity null.
 */
package voice.session;

import zalveren.sina.voice.R;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;

import com.almefen.net.DialogUtils;
import voice.entity.SocialPlatform;
import voice.entity.UserAccount;
import voice.entity.UserAccounts;
import voice.global.AppLog;
import voice.util.ToastUtil;
import voice.view.LoadingDialog;

public final class TencentShare {
	/**
	 * These codes and type values must stay in step with the switch and the type checks in
	 * ShareListener.
	 */
	final private int textRequestCode = 10001;
	// 上传图片
	final private int picRequestCode = 10002;
	final private int qzoneType = 1;
	final private int tweiboType = 2;
	Activity activity;
	com.tencent.tauth.d tencent;

	private LoadingDialog progressDialog;
	private UserAccounts accounts;

	public TencentShare() {
	}

	public TencentShare(Context context) {
		tencent = com.tencent.tauth.d.a("YOUR_TENCENT_APP_ID", context.getApplicationContext());
	}

	Handler handler;
	private QqAuthListener listener;
	/**
	 * Built for every instance, whichever constructor runs. It is used only when no listener was
	 * passed in.
	 */
	private QqAuthListener defaultListener = new LoginListener(this);
	/**
	 * QQ账号绑定
	 * @param act
	 * @param handler
	 */
	public TencentShare(final Activity act, final Handler handler) {
		this.activity = act;
		this.handler = handler;
		tencent = com.tencent.tauth.d.a("YOUR_TENCENT_APP_ID", activity.getApplicationContext());
	}
	
	/**
	 * qq授权
	 * @param activity
	 * @param listener
	 */
	public TencentShare(final Activity activity, final QqAuthListener listener){
		this.activity = activity;
		this.listener = listener;
		tencent= com.tencent.tauth.d.a("YOUR_TENCENT_APP_ID", this.activity.getApplicationContext());
	}

	/**
	 * Any exception while building the dialog, such as one caused by a null activity, is printed
	 * and dropped.
	 */
	void showTencentError(final TencentError error) {
		try {
			DialogUtils.showConfirmDialog
					(activity, activity.getString(R.string.qq_auth_failure), error.message,
							new ReauthClickListener(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the stored QQ account only if it has a non-empty token, and null otherwise. With no
	 * session accounts, it only runs the network check. If the QQ account is missing or has no
	 * token, showError decides what happens: the UNBIND dialog when true, or authorization started
	 * directly when false. As a side effect it refreshes the accounts field.
	 */
	private UserAccount findQqAccount(boolean showError) {
		UserAccount value = null;
		accounts = UserSessionManager.getInstance().getAccounts();
		if (accounts == null) {
			try {
				new WeiboLoginHelper(activity).checkNetworkOrPrompt();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			value = accounts.getUserAccount(SocialPlatform.QQ);
			if (value == null || TextUtils.isEmpty(value.token)) {
				if (showError) {
					showTencentError(TencentError.UNBIND);
				} else {
					this.authorize();
				}
				value = null;
			}
		}
		return value;
	}

	/**
	 * Setting the field to null makes repeat calls harmless.
	 */
	void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.hideDialog();
			progressDialog = null;
		}
	}

	public final void authorize() {
		// Only fills in the default when no listener was set, so a listener given to the
		// constructor wins.
		if(listener == null){
			listener = defaultListener;
		}
		
		tencent.a(activity,
				"get_simple_userinfo, add_share,add_topic,list_album,upload_pic,add_album,add_t,add_pic_t", listener);
	}

	public final void publishQzoneShare(final String share, final String url, final String imgUrl, LoginCallback callback) {
		if (ensureAuthorized(false)) {
			// Even with a stored account, nothing is sent unless tencent is non-null, tencent.c()
			// is non-empty and tencent.a() is true. In that case the callback is never called.
			if ((tencent != null) && (!TextUtils.isEmpty(tencent.c())) && tencent.a()) {
				final String appName = "K歌之星";
				Bundle params = new Bundle();
				params.putString("title", appName);
				params.putString("url", "http://ktv.example");
				params.putString("comment", share + " " + url);
				params.putString("summary", "K歌之星，随时随地都可一展歌喉。你也来试试吧！");
				// 可以不写图片
				if (imgUrl != null) {
					params.putString("images", imgUrl);
				}
				params.putString("type", "4");
				params.putString("site", appName);
				params.putString("fromurl", "http://ktv.example");
				params.putString("nswb", "1");

				AppLog.verbose("TencentShare", "publishQZoneShare -- " + params.toString());
				// With code 10001 the listener reports success as soon as the reply arrives.
				ShareListener listener = new ShareListener(this, qzoneType, callback, textRequestCode, share);
				tencent.a("share/add_share", params, "POST", listener);
			}
		}
	}

	/**
	 * 发布腾讯微博同步
	 */
	public final void publishTencentWeiboShare(final String text, String jpgPath, LoginCallback callback) {
		if (ensureAuthorized(false)) {// 默认显示授权提示
			if ((tencent != null) && (!TextUtils.isEmpty(tencent.c())) && tencent.a()) {
				// Without an image, the text goes to t/add_t with code 10001. With an image, the
				// file bytes go to t/add_pic_t with code 10002, so ShareListener checks ret before
				// reporting.
				if (jpgPath == null) {
					Bundle params = new Bundle();
					params.putString("access_token", tencent.b());
					params.putString("oauth_consumer_key", tencent.d());
					params.putString("openid", tencent.c());
					params.putString("content", text);
					// The same three values are sent both as body parameters and in the query
					// string.
					String url = "t/add_t?access_token=" + tencent.b() + "&oauth_consumer_key=" + tencent.d()
							+ "&openid=" + tencent.c();
					ShareListener listener = new ShareListener(this, tweiboType, callback, textRequestCode, text);
					tencent.a(url, params, "POST", listener);
					AppLog.info("TencentShare", "publishTencentWeiboShare -- ");
				} else {
					Bundle params = new Bundle();
					byte[] datas = null;
					// If reading fails, datas stays null, and that null is what goes into pic.
					try {
						FileInputStream fis = new FileInputStream(jpgPath);
						ByteArrayOutputStream bos = new ByteArrayOutputStream();
						byte[] b = new byte[1024];
						int n;
						while ((n = fis.read(b)) != -1) {
							bos.write(b, 0, n);
						}
						bos.close();
						fis.close();
						datas = bos.toByteArray();
					} catch (IOException e) {
						e.printStackTrace();
					}

					params.putString("access_token", tencent.b());
					params.putString("oauth_consumer_key", tencent.d());
					params.putString("openid", tencent.c());
					params.putString("content", text);
					params.putByteArray("pic", datas);
					String url = "t/add_pic_t?access_token=" + tencent.b() + "&oauth_consumer_key=" + tencent.d()
							+ "&openid=" + tencent.c();
					ShareListener listener = new ShareListener(this, tweiboType, callback, picRequestCode, text);
					tencent.a(url, params, "POST", listener);
					AppLog.info("TencentShare", "publishTencentWeiboShare -- jpgPath != null");
				}
			}
		}
	}

	/**
	 * 判断QQ账户过期时间
	 */
	public final boolean isExpiresValid(long mexpires, boolean showError) {
		boolean value = true;
		// Compares whole seconds, because the division drops the milliseconds. For example, with
		// mexpires 1000 and a current time of 999,700 ms: 1000 - 999 = 1, so the token is valid.
		// At 1,000,200 ms the difference is 0 and the token counts as expired.
		if(mexpires - (System.currentTimeMillis() / 1000) <= 0){
			//账号过期时，按需弹出授权提示
			if(showError){
				showTencentError(TencentError.TOKEN_EXPIRES);
			}
			value = false;
		}
		return value;
	}

	/**
	 * 执行授权
	 */
	public final boolean ensureAuthorized(boolean showError) {
		// showError only matters when no usable account is found. The expiry check always passes
		// true, so an expired token always shows the TOKEN_EXPIRES dialog.
		UserAccount qqUser = findQqAccount(showError);
		boolean qqAuthorized = false;
		if((qqUser == null) || !isExpiresValid(qqUser.expires, true)){
			return qqAuthorized;
		}
		
		qqAuthorized = true;
		// The stored id and token are loaded only while tencent.c() is empty, so values already
		// loaded are kept. expires is passed as a decimal string.
		if (tencent != null && TextUtils.isEmpty(tencent.c())) {
			tencent.a(qqUser.id);
			tencent.a(qqUser.token, String.valueOf(qqUser.expires));
		}
		return qqAuthorized;
	}

	public final void showFailToast() {
		dismissProgress();
		ToastUtil.showToast(activity, R.string.handle_invalid_qq);
	}

	/**
	 * When toast is false, only the message is skipped; the progress dialog still closes and
	 * handler still receives 22.
	 */
	public final void handleFailure(boolean toast) {
		dismissProgress();
		if (toast) {
			ToastUtil.showToast(activity, R.string.handle_qq_failure);
		}
		if (handler != null) {
			handler.sendEmptyMessage(22);
		}
	}

	public final void handleCancel() {
		dismissProgress();
		ToastUtil.showToast(activity, R.string.handle_qq_cancel);
		if (handler != null) {
			handler.sendEmptyMessage(23);
		}
	}

	public final void showProgress() {
		// Any dialog still open is closed first, so at most one LoadingDialog is held.
		if (progressDialog != null) {
			progressDialog.hideDialog();
			progressDialog = null;
		}

		progressDialog = new LoadingDialog(activity, activity.getString(R.string.handle_binding_qq), false);
		progressDialog.show();
	}

	public final void onActivityResult(int requestCode, int resultCode, Intent data){
		// Does nothing when tencent is null, which is the case with the no-argument constructor.
		if(tencent != null){
			tencent.a(requestCode, resultCode, data);
		}
	}
}
