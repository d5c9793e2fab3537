/*
 * Updates the hot type screen from load results on the UI thread. The empty layout is hidden for
 * every message. One code shows the received topics as the classification list, and any other code
 * is shown as a failed load.
 */
package voice.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;

import voice.entity.TopicInfo;
import voice.global.AppLog;

final class KTVHotTypeHandler extends Handler
{
    final KTVHotType type;

    KTVHotTypeHandler(KTVHotType type)
    {
        this.type = type;
    }
    
    @Override
    public final void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        try
        {
            type.emptyLayout.setVisibility(View.GONE);
            switch (msg.what)
            {
            case 20086:
                // msg.obj must be a List; anything else throws a ClassCastException, which the
                // catch below logs.
                KTVHotType.showClassificationList(type, (List<TopicInfo>) msg.obj);
                break;
            default:
                KTVHotType.showLoadFailed(type);
                break;
            }
        }
        catch (Exception e)
        {
            AppLog.logException(e);
        }
    }
}
