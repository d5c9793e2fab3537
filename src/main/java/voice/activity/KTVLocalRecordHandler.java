/*
 * On message 18, reloads all recordings from the record manager into the activity's list and
 * adapter and redraws them. The notice receiver posts 18 for three notice codes. Other codes are
 * ignored and exceptions logged.
 */
package voice.activity;

import android.os.Handler;
import android.os.Message;

import com.almefen.audio.RecordManager;

import voice.global.AppLog;

final class KTVLocalRecordHandler extends Handler
{
    final KTVLocalRecord record;

    KTVLocalRecordHandler(KTVLocalRecord record)
    {
        this.record = record;
    }
    
    public final void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        try
        {
            switch (msg.what)
            {
            case 18:
                RecordManager manager = RecordManager.getInstance();
                record.records = manager.getAllRecords();
                record.adapter.setRecords(record.records);
                record.adapter.notifyDataSetChanged();
                break;
            }
        }
        catch (Exception e)
        {
            AppLog.logException(e);
        }
    }
}
