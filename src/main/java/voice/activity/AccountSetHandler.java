/*
 * Handles messages posted for the account settings screen. One result code logs a success message
 * at verbose level under the screen's log tag. Every other code shows an error toast on the
 * screen's current activity, and any exception raised while handling is logged rather than thrown.
 */
package voice.activity;

import android.os.Handler;
import android.os.Message;

import voice.global.AppLog;
import voice.util.ToastUtil;

final class AccountSetHandler extends Handler
{
    final AccountSet set;

    AccountSetHandler(AccountSet set)
    {
        this.set = set;
    }

    @Override
    public final void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        try
        {
            switch (msg.what)
            {
            case 20030:
                AppLog.verbose(set.logTag, "性别修改成功");
                break;
            default:
                ToastUtil.showErrorToast(set.currentActivity, msg.what);
                break;
            }
        }
        catch (Exception e)
        {
            AppLog.logException(e);
        }
    }
}
