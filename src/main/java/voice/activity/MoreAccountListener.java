/*
 * Click listener on the More screen that leads to account settings, gated by the share helper's
 * network check.
 */
package voice.activity;

import android.content.Intent;
import android.view.View;

import voice.global.AppLog;

final class MoreAccountListener implements android.view.View.OnClickListener {

    final More more;

    MoreAccountListener(More more)
    {
        this.more = more;
    }

    public final void onClick(View view)
    {
        try
        {
            // Account settings open only when checkNetworkOrPrompt passes; exceptions from the check are
            // logged, not shown.
            if(more.shareHelper.checkNetworkOrPrompt())
            {
                Intent intent = new Intent();
                intent.setClass(more, AccountSet.class);
                more.startActivity(intent);
            }
        }catch (Exception exception)
        {
            // Logging here keeps a failing check from propagating out of the click callback.
            AppLog.logException(exception);
        }
    }
}
