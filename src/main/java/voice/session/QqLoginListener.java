/*
 * Handles the result of a QQ authorization started by WeiboLoginHelper. A completed authorization
 * opens a loading dialog and runs UserAccountLoginTask with a QQ UserAccount and the device id.
 * Cancel and error close the progress, show a toast and post message 21 or 20 to the helper's
 * handler if one exists.
 */
package voice.session;

import com.almefen.net.task.UserAccountLoginTask;

import org.json.JSONObject;

import voice.entity.SocialPlatform;
import voice.entity.UserAccount;
import voice.util.ToastUtil;
import voice.util.ToolUtil;
import voice.view.LoadingDialog;

final class QqLoginListener extends QqAuthListener {
	final WeiboLoginHelper helper;

	QqLoginListener(WeiboLoginHelper weibologinhelper) {
		super();
		helper = weibologinhelper;
	}

	@Override
	public final void onCancel() {
		// The superclass handler runs first in every callback.
		super.onCancel();
		helper.dismissProgress();
		ToastUtil.showToast(helper.activity, 2131296322);
		if (helper.handler != null) {
			helper.handler.sendEmptyMessage(21);
		}
	}

	@Override
	public final void onComplete(JSONObject values) {
		super.onComplete(values);
		// A null result is treated like an error.
		if (values != null) {
			String uuid = ToolUtil.getDeviceId(helper.activity);
			// openId, accessToken and expiresIn are inherited fields, read after super.onComplete
			// has run.
			UserAccount account = new UserAccount(SocialPlatform.QQ, openId,
					accessToken, expiresIn);
			// Replaces any dialog still showing, so only the new one stays on screen.
			if (helper.progress != null) {
				helper.progress.hideDialog();
				helper.progress = null;
			}
			helper.progress = new LoadingDialog(helper.activity, helper.activity
					.getString(2131296373), false);
			helper.progress.show();
			// Its result goes to helper.handler, which is null when the helper was built without
			// one.
			UserAccountLoginTask loginTask = new UserAccountLoginTask(
					helper.handler, account, uuid);
			loginTask.execute(new Void[0]);
		} else {
			helper.dismissProgress();
			ToastUtil.showToast(helper.activity, 2131296320);
			if (helper.handler != null) {
				helper.handler.sendEmptyMessage(20);
			}
		}
	}

	@Override
	public final void onError(com.tencent.tauth.e error) {
		super.onError(error);
		helper.dismissProgress();
		ToastUtil.showToast(helper.activity, 2131296320);
		if (helper.handler != null) {
			helper.handler.sendEmptyMessage(20);
		}
	}
}
