package voice.session;

import android.os.Bundle;

import com.almefen.net.task.UserAccountBindTask;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;

import voice.entity.SocialPlatform;
import voice.entity.UserAccount;

/**
 * Default Sina sign-in listener of SinaShare(Activity, Handler): binds the signed-in Weibo account
 * to the current user in a background task, which reports 20104 or 24.
 */
final class SinaBindListener implements WeiboAuthListener {
	final SinaShare share;

	SinaBindListener(SinaShare share) {
		this.share = share;
	}

	@Override
	public final void onComplete(Bundle values) {
		Oauth2AccessToken token = new Oauth2AccessToken(values.getString("access_token"),
				values.getString("expires_in"));
		if (!token.isSessionValid()) {
			share.dismissAndNotify(true);
			return;
		}
		UserAccount account = new UserAccount(SocialPlatform.SINA, values.getString("uid"), token.getToken(),
				token.getExpiresTime() / 1000);
		share.showProgress();
		new UserAccountBindTask(share.handler, UserSessionManager.getUserIdString(),
				UserSessionManager.getAccountType().getCode(), account).execute(new Void[0]);
	}

	@Override
	public final void onCancel() {
		share.handleCancel();
	}

	@Override
	public final void onError(WeiboDialogError e) {
		share.dismissAndNotify(true);
	}

	@Override
	public final void onWeiboException(WeiboException e) {
		share.dismissAndNotify(true);
	}
}
