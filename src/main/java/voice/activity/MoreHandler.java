/*
 * Message handler for the More screen: codes 20026 and 20027 refresh its buttons, 20030 is
 * ignored, and any other code shows an error toast.
 */
package voice.activity;

import android.os.Handler;
import android.os.Message;

import voice.global.AppLog;
import voice.util.ToastUtil;

final class MoreHandler extends Handler {

    final More more;

    MoreHandler(More more)
    {
        this.more = more;
    }

    public final void handleMessage(Message message)
    {
        super.handleMessage(message);
        try
        {
            int i = message.what;
            if(i == 20027)
                more.updateButtons();
            else
            if(i == 20026)
                more.updateButtons();
            else
            if(i != 20030)
                ToastUtil.showErrorToast(more, i);
        }catch (Exception exception)
        {
            // Exceptions from updating buttons or showing a toast are logged, so a bad message
            // cannot crash the handler's looper thread.
            AppLog.logException(exception);
        }
    }
}
