/*
 * Forwards media scanner start and finish broadcasts to the local list's handler as messages 1 and
 * 2. There they show the scanning status or load the scanned songs. Other actions are ignored.
 */
package voice.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class KTVLocalListScanReceiver extends BroadcastReceiver
{
    final KTVLocalList list;

    private KTVLocalListScanReceiver(KTVLocalList list)
    {
        this.list = list;
    }

    // Package-visible entry to the private constructor
    KTVLocalListScanReceiver(KTVLocalList list, byte unused)
    {
        this(list);
    }
    
    public final void onReceive(Context context, Intent intent)
    {
        // Because the constant is compared first, a broadcast with no action falls through both
        // branches instead of throwing.
        final String action = intent.getAction();
        // 开始扫描消息
        if (Intent.ACTION_MEDIA_SCANNER_STARTED.equals(action))
        {
            list.handler.sendEmptyMessage(1);
        }
        // 扫描结束
        else if (Intent.ACTION_MEDIA_SCANNER_FINISHED.equals(action))
        {
            list.handler.sendEmptyMessage(2);
        }
    }
}
