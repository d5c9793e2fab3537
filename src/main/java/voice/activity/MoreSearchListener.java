/*
 * Click listener that takes the More screen to SearchPerson after two network checks in a row: the
 * NetworkUtil check and then the share helper's check.
 */
package voice.activity;

import android.content.Intent;
import android.view.View;

import voice.global.AppLog;
import voice.util.NetworkUtil;

final class MoreSearchListener implements android.view.View.OnClickListener {

    final More more;

    MoreSearchListener(More more)
    {
        this.more = more;
    }

    /**
     * Offline returns at once; otherwise SearchPerson opens only after checkNetworkOrPrompt passes, and
     * exceptions from that are logged.
     */
    public final void onClick(View view)
    {
        if(NetworkUtil.isNetworkUnavailable(more))
            return;
        try
        {
            if(more.shareHelper.checkNetworkOrPrompt())
            {
                Intent intent = new Intent();
                intent.setClass(more, SearchPerson.class);
                more.startActivity(intent);
            }
        }catch (Exception exception)
        {
            AppLog.logException(exception);
        }
    }
}
