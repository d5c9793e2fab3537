/*
 * Background thread that has the record manager delete old recordings, keeping that work off the
 * caller's thread.
 */
package voice.activity;

import com.almefen.audio.RecordManager;

final class KTVLocalRecordLoadThread extends Thread
{
    final KTVLocalRecord record;
    
    KTVLocalRecordLoadThread(KTVLocalRecord record)
    {
        this.record = record;
    }
    
    @Override
    public final void run()
    {
        super.run();
        RecordManager.getInstance();
        RecordManager.deleteOldRecords();
    }
}
