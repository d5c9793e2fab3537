/*
 * Routes third-party sign-in for an Activity to SinaShare, TencentShare or RenrenShare, all built
 * on the same activity and handler. login records the chosen SocialPlatform, and onResume,
 * onActivityResult and cancelAuthorization later dispatch on that stored value, so login must be
 * called before them. Each switch goes through platformSwitchTable, which maps enum ordinals to
 * fixed case numbers. unbindAccount and dismissProgress manage one LoadingDialog around account
 * unbinding, and results reach the caller as messages on the shared handler.
 */
package voice.session;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.almefen.net.task.UserAccountUnBindTask;

import voice.entity.SocialPlatform;
import voice.entity.UserAccount;
import voice.entity.UserAccounts;
import voice.global.AppLog;
import voice.util.ToastUtil;
import voice.view.LoadingDialog;

public final class LoginManager {
    private SinaShare sinaLogin;
    private TencentShare qqLogin;
    private RenrenShare renrenLogin;
    private LoadingDialog loginDialog;
    /**
     * Platform from the latest login call, null until then.
     */
    private SocialPlatform platform;
    private Activity activity;
    /**
     * Receives task results and status messages such as 20105.
     */
    private Handler handler;

    public LoginManager(Activity activity, Handler handler) {
        this.handler = handler;
        this.activity = activity;
        sinaLogin = new SinaShare(this.activity, this.handler);
        qqLogin = new TencentShare(this.activity, this.handler);
        renrenLogin = new RenrenShare(this.activity, this.handler);
    }

    /**
     * After returning to the activity, QQ shows its failure toast and Sina its unbind notice;
     * other platforms do nothing.
     */
    public final void onResume() {
        switch (platformSwitchTable()[platform.ordinal()]) {
        case 3:
            qqLogin.showFailToast();
            break;

        case 2:
            sinaLogin.showUnbindNotice();
            break;

        default:
            break;
        }
    }

    public final void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        switch (platformSwitchTable()[platform.ordinal()]) {
        default:
            break;

        case 2:
            sinaLogin.handleAuthResult(requestCode, resultCode, data);
            break;

        case 3:
            qqLogin.onActivityResult(requestCode, resultCode, data);
            break;

        // Renren's result is parsed here from the returned Intent. RESULT_OK (-1) with no "error"
        // extra is a success, and RESULT_OK with an error is a failure. RESULT_CANCELED (0) is a
        // cancel, and any other code is ignored.
        case 4:
            if (resultCode == -1) {
                String error = data.getStringExtra("error");
                if (TextUtils.isEmpty(error)) {
                    String accessToken = data.getStringExtra("access_token");
                    // expires_in defaults to 0 when absent, and that 0 is saved as is.
                    long expiresIn = data.getLongExtra("expires_in", 0L);
                    AppLog.info("RenrenShare",
                            "onActivityResult renren expires_in: " + expiresIn);
                    renrenLogin.saveAccessToken(expiresIn, accessToken, true);
                    renrenLogin.onLoginSuccess();
                    break;
                }
                AppLog.error("RenrenShare",
                        "onActivityResult renren request error\uff1a" + error);
                renrenLogin.onLoginError();
                break;
            }
            if (resultCode == 0) {
                AppLog.error("RenrenShare",
                        "onActivityResult renren request. data\uff1a" + data);
                renrenLogin.onLoginCancel();
            }
            break;
        }
    }

    /**
     * Shows a fresh loading dialog, then unbinds the given platform. Renren is removed from the
     * local session only, and completion is signalled at once with message 20105. Other platforms
     * are checked with canUnbindAccount and, if allowed, unbound on the server by
     * UserAccountUnBindTask, whose result goes to handler.
     */
    public final void unbindAccount(SocialPlatform type) {
        // Closes any earlier dialog first, so only one is on screen.
        if (loginDialog != null) {
            loginDialog.hideDialog();
            loginDialog = null;
        }
        // Without an activity no dialog is shown, but the unbind still runs.
        if (activity != null) {
            loginDialog = new LoadingDialog(activity, activity
                    .getString(2131296606), false);
            loginDialog.show();
        }
        if (type == SocialPlatform.RENREN) {
            UserSessionManager.getInstance().unbindAccount(type);
            handler.sendEmptyMessage(20105);
        } else {
            UserAccounts users = UserSessionManager.getInstance()
                    .getAccounts();
            boolean canUnbind = users
                    .canUnbindAccount(type);
            // When unbinding is refused, showUnbindError closes the dialog just opened and shows a
            // toast.
            if (canUnbind) {
                UserAccount account = users.getUserAccount(type);
                UserAccountUnBindTask task = new UserAccountUnBindTask(
                        handler,
                        UserSessionManager.getUserIdString(),
                        users.accounttypeid, account.id, type.getCode());
                task.execute(new Void[0]);
            } else {
                showUnbindError();
                return;
            }
        }
    }

    /**
     * Stores type as the current platform and starts that platform's authorization, returning the
     * helper's result. NONE and any unmapped platform return false without starting anything.
     */
    public final boolean login(SocialPlatform type, boolean showLoading) {
        boolean result = false;
        platform = type;
        switch (platformSwitchTable()[type.ordinal()]) {
        default:
            break;

        case 3:
            result = qqLogin.ensureAuthorized(showLoading);
            break;

        case 4:
            result = renrenLogin.ensureAuthorized(showLoading);
            break;

        case 2:
            result = sinaLogin.ensureValidToken(showLoading);
            break;
        }
        return result;
    }

    /**
     * Stops a pending Sina or QQ authorization and shows a long toast; Renren and NONE do nothing.
     */
    public final void cancelAuthorization() {
        switch (platformSwitchTable()[platform.ordinal()]) {
        default:
            break;

        case 2:
            sinaLogin.dismissAndNotify(false);
            ToastUtil.showLongToast(activity, 2131296604);
            break;

        case 3:
            qqLogin.handleFailure(false);
            ToastUtil.showLongToast(activity,
                    2131296603);
            break;
        }
    }

    /**
     * Closes any progress, then shows a fixed toast.
     */
    public final void showRenrenError() {
        dismissProgress();
        ToastUtil.showToast(activity, 2131296607);
    }

    public final void showUnbindError() {
        dismissProgress();
        ToastUtil.showToast(activity, 2131296608);
    }

    /**
     * Nothing is closed when activity is null, including loginDialog.
     */
    public final void dismissProgress() {
        if (activity == null) {
            return;
        }
        // The sign-in helpers' bind progress closes too.
        sinaLogin.dismissProgress();
        qqLogin.dismissProgress();
        if (loginDialog != null) {
            loginDialog.hideDialog();
            loginDialog = null;
        }
    }

    /**
     * Lazily built mapping from SocialPlatform ordinal to case number, null until first use.
     */
    private static int[] loginTypeOrdinals;

    // Maps SocialPlatform ordinals to the case labels used by the switches above.
    private static int[] platformSwitchTable() {
        // Built once and cached. NONE maps to 1, SINA to 2, QQ to 3 and RENREN to 4. An unset slot
        // stays 0 and falls to each switch's default, and each store is guarded so a constant
        // missing from SocialPlatform at run time only leaves its slot 0.
        int[] ordinals = loginTypeOrdinals;
        if (ordinals == null) {
            ordinals = new int[SocialPlatform.values().length];
            try {
                ordinals[SocialPlatform.NONE.ordinal()] = 1;
            } catch (NoSuchFieldError e) {
            }
            try {
                ordinals[SocialPlatform.QQ.ordinal()] = 3;
            } catch (NoSuchFieldError e) {
            }
            try {
                ordinals[SocialPlatform.RENREN.ordinal()] = 4;
            } catch (NoSuchFieldError e) {
            }
            try {
                ordinals[SocialPlatform.SINA.ordinal()] = 2;
            } catch (NoSuchFieldError e) {
            }
            loginTypeOrdinals = ordinals;
        }
        return ordinals;
    }
}
