/*
 * Receives work service notices. For three notice codes it posts message 18 to the record screen's
 * handler, which reloads the recordings list.
 */
package voice.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class KTVLocalRecordNoticeReceiver extends BroadcastReceiver
{
    final KTVLocalRecord record;

    private KTVLocalRecordNoticeReceiver(KTVLocalRecord record)
    {
        this.record = record;
    }

    // Package-visible entry to the private constructor
    KTVLocalRecordNoticeReceiver(KTVLocalRecord record, byte unused)
    {
        this(record);
    }
    
    @Override
    public final void onReceive(Context context, Intent intent)
    {
        // A missing work_service_notice extra reads as 0, which matches none of the codes, so
        // nothing is posted.
        int what = intent.getExtras().getInt("work_service_notice");
        if (what == 90015 || what == 90017 || what == 90016)
            record.handler.sendEmptyMessage(18);
    }
}
