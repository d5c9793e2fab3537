/*
 * Turns a completed QQ authorization into an account-binding request, and sends cancel and error
 * outcomes back to the owning TencentShare. Each callback runs the parent handler first. openId,
 * accessToken and expiresIn are not declared here, so they come from QqAuthListener; onComplete
 * reads them only after super.onComplete has run. It then shows progress and starts a
 * UserAccountBindTask that reports to share.handler.
 */
package voice.session;

import org.json.JSONObject;

import com.almefen.net.task.UserAccountBindTask;
import voice.entity.SocialPlatform;
import voice.entity.UserAccount;

final class LoginListener extends QqAuthListener {
		final TencentShare share;
		LoginListener(TencentShare share){
			super();
			this.share = share;
		}

		@Override
		public final void onCancel() {
			super.onCancel();
			share.handleCancel();
		}

		@Override
		public final void onComplete(JSONObject arg0) {
			super.onComplete(arg0);
			// A null result does nothing: no progress dialog appears and no binding task starts.
			if (null != arg0) {
				final UserAccount account = new UserAccount(SocialPlatform.QQ, openId, accessToken, expiresIn);
				share.showProgress();					
				UserAccountBindTask task = new UserAccountBindTask (share.handler, UserSessionManager.getUserIdString(),
						UserSessionManager.getAccountType().getCode(), account);
				task.execute(new Void[0]);
			}
		}

		@Override
		public final void onError(com.tencent.tauth.e arg0) {
			super.onError(arg0);
			// A negative arg0.a ends with a failure toast and handler message 22. Any other value
			// opens the re-authorize dialog, and a code fromCode does not know shows the UNBIND
			// prompt.
			if (arg0.a < 0) {
				share.handleFailure(true);
			} else { // 提示授权失败对话框
				share.showTencentError(TencentError.fromCode(arg0.a));
			}
		}
	}
