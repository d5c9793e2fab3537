/*
 * Plays a local recording. It builds a UserWork from the tapped Record, marked local and pointing
 * at its file path, and opens the listening screen with both the work and the record as extras.
 */
package voice.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.almefen.audio.RecordManager;

import voice.entity.Record;
import voice.entity.UserWork;
import voice.session.UserSessionManager;

final class KTVLocalRecordItemClickListener implements AdapterView.OnItemClickListener
{
    final KTVLocalRecord record;

    KTVLocalRecordItemClickListener(KTVLocalRecord record)
    {
        this.record = record;
    }
    
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The position indexes the activity's records list directly, so that list must match the
        // adapter's rows.
        Record item = record.records.get(position);
        RecordManager.getInstance();
        String path = RecordManager.getRecordPath(item.recordId);
        UserWork work = new UserWork();
        work.workId = item.workId;
        work.score = item.score;
        work.localRecord = true;
        work.recordPath = path;
        work.song = item.song;
        // The singer comes from the current session's accounts, not from the record.
        work.singer = UserSessionManager.getInstance().getAccounts();

        Intent intent = new Intent(record, WorkListen2.class);
        intent.putExtra("work", work);
        intent.putExtra("record", item);
        record.startActivity(intent);
    }
}
