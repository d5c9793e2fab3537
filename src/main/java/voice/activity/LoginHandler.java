/*
 * Reacts to login result messages by code on the handler's thread. Code 20027 counts as success,
 * codes 20 and 21 cancel, and any other code shows an error toast.
 */
package voice.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import voice.util.ToastUtil;

final class LoginHandler extends Handler {

	final Login login;

	LoginHandler(Login login) {
		super();
		this.login = login;
	}

	@Override
	public void handleMessage(Message msg) {
		int code = msg.what;
		switch (code) {
			case 20027: {
				Login.onLoginSuccess(login);
				break;
			}
			// Codes 20 and 21 only set a cancelled result. The screen is not finished here, and
			// the progress dialog is not dismissed.
			case 20: {
				login.setResult(Activity.RESULT_CANCELED);
				break;
			}
			case 21: {
				login.setResult(Activity.RESULT_CANCELED);
				break;
			}
			default: {
				// The progress dialog is dismissed before the error toast.
				login.loginHelper.dismissProgress();
				ToastUtil.showErrorToast(login.currentActivity, code);
				break;
			}
		}
	}
}
