/*
 * Renders follows-list replies on the handler's thread. Every message first re-enables loading and
 * hides the loading view. Code 20040 carries an ArrayList that replaces the list when page is 1
 * and is appended for later pages. Any other code shows an error toast for that code.
 */
package voice.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;

import voice.global.AppLog;
import voice.util.ToastUtil;

final class FollowsListHandler extends Handler
{

    FollowsListHandler(FollowsListActivity followslistactivity)
    {
        super();
        activity = followslistactivity;
    }

    public final void handleMessage(Message message)
    {
        super.handleMessage(message);
        try
        {
            int i = message.what;
            FollowsListActivity.enableLoading(activity);
            if(activity.loadingView.getVisibility() == View.VISIBLE)
                activity.loadingView.setVisibility(View.GONE);
            if(i == 20040)
            {
                if(activity.page == 1)
                    FollowsListActivity.showFirstPage(activity, (ArrayList)message.obj);
                else
                    FollowsListActivity.appendPage(activity, (ArrayList)message.obj);
            } else
            {
                ToastUtil.showErrorToast(activity, i);
            }
        }
        catch(Exception exception)
        {
            // Exceptions thrown while rendering are logged rather than propagated.
            AppLog.logException(exception);
        }
    }

    final FollowsListActivity activity;
}
