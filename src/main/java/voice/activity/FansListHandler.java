/*
 * Renders fan-list replies on the handler's thread. Every message first re-enables loading and
 * hides the loading view. Code 20041 carries an ArrayList page: it is shown fresh when page is 1
 * and appended otherwise. Any other code becomes an error toast for that code.
 */
package voice.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;

import voice.global.AppLog;
import voice.util.ToastUtil;

final class FansListHandler extends Handler
{

    FansListHandler(FansListActivity fanslistactivity)
    {
        super();
        activity = fanslistactivity;
    }

    public final void handleMessage(Message message)
    {
        super.handleMessage(message);
        try
        {
            int i = message.what;
            FansListActivity.enableLoading(activity);
            if(activity.loadingView.getVisibility() == View.VISIBLE)
                activity.loadingView.setVisibility(View.GONE);
            if(i == 20041)
            {
                if(activity.page == 1)
                    FansListActivity.showFirstPage(activity, (ArrayList)message.obj);
                else
                    FansListActivity.appendPage(activity, (ArrayList)message.obj);
            } else
            {
                ToastUtil.showErrorToast(activity, i);
            }
        }
        catch(Exception exception)
        {
            // Exceptions raised while rendering, such as a payload that is not an ArrayList, are
            // logged here instead of propagating out of handleMessage.
            AppLog.logException(exception);
        }
    }

    final FansListActivity activity;
}
