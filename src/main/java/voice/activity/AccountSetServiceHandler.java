/*
 * Reacts to result codes for the settings screen. Two codes hide the binder's progress indicator
 * and then refresh the shown account state. Two others only hide the progress, and skip even that
 * when no binder is set. All other codes are ignored.
 */
package voice.activity;

import android.os.Handler;
import android.os.Message;

final class AccountSetServiceHandler extends Handler
{
    final AccountSet set;

    AccountSetServiceHandler(AccountSet set)
    {
        this.set = set;
    }

    public final void handleMessage(Message msg)
    {
        switch (msg.what)
        {
        case 20104:
            set.accountBinder.dismissProgress();
            set.refreshAccountState();
            break;
        case 20105:
            set.accountBinder.dismissProgress();
            set.refreshAccountState();
            break;
        case 24:
            if (set.accountBinder != null)
                set.accountBinder.dismissProgress();
            break;
        case 25:
            if (set.accountBinder != null)
                set.accountBinder.dismissProgress();
            break;
        }
    }
}
