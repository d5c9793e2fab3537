/*
 * Message handler for MatchActivity that opens the WorkListen2 screen for a work delivered with
 * code 20008, and shows an error toast for any other code.
 */
package voice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import voice.entity.UserWork;
import voice.global.AppLog;
import voice.util.ToastUtil;

final class MatchActivityHandler extends Handler
{

    final MatchActivity activity;

    MatchActivityHandler(MatchActivity matchactivity)
    {
        activity = matchactivity;
    }

    public final void handleMessage(Message message)
    {
        super.handleMessage(message);
        int i;
        try
        {
            i = message.what;
            if(i == 20008)
            {
                // For 20008, obj must be a UserWork; a wrong type throws ClassCastException, which
                // the catch below logs instead of crashing.
                UserWork userwork = (UserWork)message.obj;
                Bundle bundle = new Bundle();
                bundle.putSerializable("work", userwork);
                Intent intent = new Intent(activity, WorkListen2.class);
                intent.putExtra("work", userwork);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            } else
            {
                // Any other what value is handed to ToastUtil as an error code.
                ToastUtil.showErrorToast(activity, i);
            }
        }catch (Exception exception)
        {
            AppLog.logException(exception);
        }
    }
}
