/*
 * Coordinates Sina and QQ sign-in for one Activity. startSinaLogin or startQqLogin creates the
 * matching helper with a listener from this class and sets loggingIn. onActivityResult then
 * forwards the activity result to the created helpers once. The listeners share activity, progress
 * and handler to show a loading dialog and report by handler message. checkNetworkOrPrompt asks a
 * signed-out user to open the Login screen, and logout clears the session along with cookies and
 * throttled requests.
 */
package voice.session;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.almefen.audio.NewMessageManager;
import com.almefen.net.DialogUtils;
import com.almefen.net.task.BindDeviceTask;
import com.weibo.sdk.android.WeiboAuthListener;

import voice.activity.Login;
import voice.util.RequestThrottle;
import voice.util.ToastUtil;
import voice.util.ToolUtil;
import voice.view.LoadingDialog;

public final class WeiboLoginHelper {

	Activity activity;
	private SinaShare sinaLogin;
	private TencentShare qqLogin;
	/**
	 * Loading dialog shared with the listeners, which replace and close it.
	 */
	LoadingDialog progress;
	/**
	 * Null with the single-argument constructor; the listeners check before sending.
	 */
	Handler handler;
	/**
	 * True between starting an authorization and the next onActivityResult.
	 */
	private boolean loggingIn = false;
	private WeiboAuthListener weiboListener = new WeiboLoginListener(this);
	private QqAuthListener qqListener = new QqLoginListener(this);

	public WeiboLoginHelper(Activity activity) {
		this.activity = activity;
	}

	public WeiboLoginHelper(Activity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results that arrive when no authorization is pending are ignored.
		if (loggingIn) {
			if (sinaLogin != null)
				sinaLogin.handleAuthResult(requestCode, resultCode, data);
			if (qqLogin != null)
				qqLogin.onActivityResult(requestCode, resultCode, data);
			loggingIn = false;
		}
	}

	/**
	 * Returns true when a user session exists. Otherwise it shows a confirm dialog whose click
	 * opens the Login screen, and returns false. Throws if activity is null.
	 */
	public final boolean checkNetworkOrPrompt() throws Exception {
		if (activity == null)
			throw new Exception("activity is null, please init first.");
		boolean loggedIn;
		if (!UserSessionManager.isLoggedIn()) {
			String title = activity.getString(2131296278);
			String content = activity.getString(2131296280);
			DialogUtils.showConfirmDialog(activity, title, content,
					new WeiboConfirmClickListener(this));
			loggedIn = false;
		} else
			loggedIn = true;
		return loggedIn;
	}

	public final void openLoginActivity() {
		Intent intent = new Intent(activity, Login.class);
		// Request code 8100 comes back to the activity's onActivityResult.
		activity.startActivityForResult(intent, 8100);
	}

	public final void startSinaLogin() {
		sinaLogin = new SinaShare(activity, weiboListener);
		sinaLogin.startAuthorize();
		loggingIn = true;
	}

	public final void startQqLogin() {
		qqLogin = new TencentShare(activity, qqListener);
		qqLogin.authorize();
		loggingIn = true;
	}

	public final void dismissProgress() {
		if (progress != null) {
			progress.hideDialog();
			progress = null;
		}
	}

	public final void showLoginFailed() {
		dismissProgress();
		ToastUtil.showToast(activity, 2131296321);
	}

	public final void logout() {
		// The user id is read here, before logout below clears the session, so the task gets the
		// signed-out user's id.
		BindDeviceTask task = new BindDeviceTask(handler,
				String.valueOf(UserSessionManager.getUserId()),
				ToolUtil.getDeviceId(activity));
		task.execute(new Void[0]);
		UserSessionManager.getInstance().logout();

		NewMessageManager.addCount(activity);
		// CookieSyncManager.createInstance is called before CookieManager is used, as older
		// Android versions require.
		CookieSyncManager.createInstance(activity);
		CookieManager.getInstance().removeAllCookie();
		RequestThrottle.getInstance().clear();
	}

}
