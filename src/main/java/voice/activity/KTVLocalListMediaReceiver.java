/*
 * Tracks storage availability for the local song list from media broadcasts. Eject, unmount and
 * removal mark storage unavailable and show status 3. A mount marks it available, shows the empty
 * layout and rescans on a new thread. The flag checks make each change act once, so a repeated
 * broadcast of the same kind does nothing.
 */
package voice.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import voice.global.AppLog;

final class KTVLocalListMediaReceiver extends BroadcastReceiver
{
    final KTVLocalList list;

    KTVLocalListMediaReceiver(KTVLocalList list)
    {
        this.list = list;
    }

    public final void onReceive(Context context, Intent intent)
    {
        AppLog.info("usb", "BroadcastReceiver:" + intent.getAction());
        if (intent.getAction().equals(Intent.ACTION_MEDIA_EJECT) || intent.getAction().equals(Intent.ACTION_MEDIA_UNMOUNTED)
                || intent.getAction().equals(Intent.ACTION_MEDIA_REMOVED))
        {
            // sd卡不可用时
            if (list.sdcardAvailable)
            {
                list.sdcardAvailable = false;
                list.showStatus(3);
            }
        }
        else if (intent.getAction().equals(Intent.ACTION_MEDIA_MOUNTED))
        {
            // sd卡可用时，重新扫描
            if (!list.sdcardAvailable)
            {
                list.sdcardAvailable = true;
                list.emptyLayout.setVisibility(View.VISIBLE);
                Thread thread = new KTVLocalListMediaMountThread(this);
                thread.start();
            }
        }
        // Media broadcasts carry the volume's path as their data URI, and it is logged for each
        // action received, whichever branch ran.
        String path = intent.getData().getPath();
        AppLog.info("usb", "path:" + path);
    }
}
