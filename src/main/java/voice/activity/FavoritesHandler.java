/*
 * Handles replies to favorites requests on the handler's thread. Each message re-enables loading
 * and hides the loading view before its code is checked, so a failed request also ends the
 * spinner. Code 20078 fills or extends the list. Other codes show an error toast only while the
 * network is available, so offline failures show nothing.
 */
package voice.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;

import voice.global.AppLog;
import voice.util.NetworkUtil;
import voice.util.ToastUtil;

final class FavoritesHandler extends Handler
{

    FavoritesHandler(FavoritesActivity favoritesactivity)
    {
        super();
        activity = favoritesactivity;
    }

    public final void handleMessage(Message message)
    {
        super.handleMessage(message);
        try
        {
            int i = message.what;
            FavoritesActivity.enableLoading(activity);
            if(activity.loadingView.getVisibility() == View.VISIBLE)
                activity.loadingView.setVisibility(View.GONE);
            // Code 20078 carries the favorites list. arg1 0, or needReload false, goes to
            // showFirstPage; only a nonzero arg1 with needReload set goes to appendPage.
            if(i == 20078)
            {
                if(message.arg1 == 0)
                    FavoritesActivity.showFirstPage(activity, (ArrayList)message.obj);
                else
                if(!activity.needReload)
                    FavoritesActivity.showFirstPage(activity, (ArrayList)message.obj);
                else
                    FavoritesActivity.appendPage(activity, (ArrayList)message.obj);
            } else
            if(NetworkUtil.isNetworkAvailable(activity))
            {
                ToastUtil.showErrorToast(activity, i);
            }
        }
        catch(Exception exception)
        {
            // Any exception in this path, for instance a payload that is not an ArrayList, is
            // logged and not rethrown.
            AppLog.logException(exception);
        }
    }

    final FavoritesActivity activity;
}
