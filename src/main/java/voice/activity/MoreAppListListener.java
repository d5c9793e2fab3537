/*
 * Click listener that opens the app list through the UnionManager SDK.
 */
package voice.activity;

import android.view.View;

import com.qihoo360.union.sdk.UnionManager;

import voice.global.AppLog;

final class MoreAppListListener implements android.view.View.OnClickListener {

    final More more;

    MoreAppListListener(More more)
    {
        this.more = more;
    }

    public final void onClick(View view)
    {
        try
        {
            UnionManager.startAppList();
        }
        catch(SecurityException securityexception)
        {
            // A SecurityException from the SDK is written to the debug log with the More screen's
            // tag rather than crashing the click; other exceptions propagate.
            AppLog.debug(more.logTag, (new StringBuilder("e :")).append(securityexception).toString());
        }
    }
}
