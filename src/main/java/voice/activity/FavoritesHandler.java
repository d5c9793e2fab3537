package voice.activity;

import android.os.Handler;
import android.os.Message;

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
            FavoritesActivity.access$1000(activity);
            if(activity.loadingView.getVisibility() == 0)
                activity.loadingView.setVisibility(8);
            // Code 20078 carries the favorites list. arg1 0, or needReload false, goes to
            // access$1100; only a nonzero arg1 with needReload set goes to access$1400.
            if(i == 20078)
            {
                if(message.arg1 == 0)
                    FavoritesActivity.access$1100(activity, (ArrayList)message.obj);
                else
                if(!activity.needReload)
                    FavoritesActivity.access$1100(activity, (ArrayList)message.obj);
                else
                    FavoritesActivity.access$1400(activity, (ArrayList)message.obj);
            } else
            if(NetworkUtil.isNetworkAvailable(activity))
            {
                ToastUtil.showErrorToast(activity, i);
            }
        }
        catch(Exception exception)
        {
            AppLog.logException(exception);
        }
    }

    final FavoritesActivity activity;
}
