/*
 * Handles the result of a profile save on the handler's thread. On code 20030 it copies the edited
 * nickname into the user, stores the user in the session and finishes with an OK result. Code
 * 40001 flags the nickname, and any other code shows an error toast.
 */
package voice.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import voice.global.AppLog;
import voice.session.UserSessionManager;
import voice.util.ToastUtil;

final class LoginModifyHandler extends Handler {

	final LoginModify modify;

	LoginModifyHandler(LoginModify modify) {
		super();
		this.modify = modify;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Any exception thrown while handling is logged rather than rethrown, so a failure leaves
		// the screen open.
		try {
			int code = msg.what;
			switch (code) {
				case 20030: {
					AppLog.verbose(modify.logTag, "修改资料成功");
					// 将更新瞬间保存进User实例中
					modify.user.nickname = modify.nicknameEdit.getText().toString();
					// The gender picked earlier is already on modify.user, so the session receives
					// both the gender and the nickname changes.
					UserSessionManager.getInstance().setSession(modify.user, false);
					modify.setResult(Activity.RESULT_OK);
					modify.finish();
					break;
				}
				// Code 40001 shows the nickname error under the field.
				case 40001: {
					LoginModify.showNicknameError(modify);
					break;
				}
				default: {
					ToastUtil.showErrorToast(modify.currentActivity, code);
					break;
				}
			}
		} catch (Exception e) {
			AppLog.logException(e);
		}
	}
}
