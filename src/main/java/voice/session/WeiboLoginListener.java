/*
 * Handles the result of a Sina authorization started by WeiboLoginHelper. A completed
 * authorization with a valid token builds a Sina UserAccount, shows a fresh loading dialog, starts
 * UserAccountLoginTask with the device id and then calls followOfficialAccount. An invalid token,
 * cancel, dialog error or SDK exception closes the progress and shows a toast. It then posts
 * message 21 for cancel or 20 for failure to the helper's handler, if one exists.
 */
package voice.session;

import android.os.Bundle;

import com.almefen.net.task.UserAccountLoginTask;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;

import voice.entity.SocialPlatform;
import voice.entity.UserAccount;
import voice.global.AppLog;
import voice.util.ToastUtil;
import voice.util.ToolUtil;
import voice.view.LoadingDialog;

final class WeiboLoginListener implements WeiboAuthListener {
	final WeiboLoginHelper helper;

	WeiboLoginListener(WeiboLoginHelper weibologinhelper) {
		super();
		helper = weibologinhelper;
	}

	@Override
	public final void onCancel() {
		AppLog.error("LoginUtil", "sina weibo login cancel.");
		helper.dismissProgress();
		ToastUtil.showToast(helper.activity, 2131296322);
		if (helper.handler != null) {
			helper.handler.sendEmptyMessage(21);
		}
	}

	@Override
	public final void onComplete(Bundle values) {
		AppLog.verbose("LoginUtil", "sina weibo login onComplete.");
		// The bundle holds uid, access_token and expires_in as strings.
		String sinaId = values.getString("uid");
		String access_token = values.getString("access_token");
		String expires_in = values.getString("expires_in");
		String uuid = ToolUtil.getDeviceId(helper.activity);
		Oauth2AccessToken mAccessToken = new Oauth2AccessToken(access_token,
				expires_in);
		// Oauth2AccessToken decides validity from the token and the expires_in string.
		if (mAccessToken.isSessionValid()) {
			// The expiry passed to UserAccount is getExpiresTime divided by 1000. For example,
			// 1400000000123 becomes 1400000000, since integer division drops the remainder.
			UserAccount account = new UserAccount(SocialPlatform.SINA, sinaId,
					access_token, mAccessToken.getExpiresTime() / 1000);
			// Closes any dialog still open before showing the login one.
			if (helper.progress != null) {
				helper.progress.hideDialog();
				helper.progress = null;
			}
			helper.progress = new LoadingDialog(helper.activity, helper.activity
					.getString(2131296373), false);
			helper.progress.show();
			UserAccountLoginTask loginTask = new UserAccountLoginTask(
					helper.handler, account, uuid);
			loginTask.execute(new Void[0]);
			// Runs right after the login task is started, without waiting for its result.
			ToolUtil.followOfficialAccount(mAccessToken);
		} else {
			AppLog.error("LoginUtil", "accessToken.isSessionValid() == false");
			helper.dismissProgress();
			ToastUtil.showToast(helper.activity, 2131296320);
			if (helper.handler != null) {
				helper.handler.sendEmptyMessage(20);
			}
		}
	}

	@Override
	public final void onError(WeiboDialogError e) {
		// Dialog errors and SDK exceptions are handled the same way as an invalid token.
		helper.dismissProgress();
		ToastUtil.showToast(helper.activity, 2131296320);
		if (helper.handler != null) {
			helper.handler.sendEmptyMessage(20);
		}
	}

	@Override
	public final void onWeiboException(WeiboException e) {
		helper.dismissProgress();
		ToastUtil.showToast(helper.activity, 2131296320);
		if (helper.handler != null) {
			helper.handler.sendEmptyMessage(20);
		}
	}
}
