/*
 * Confirms deletion of a local recording. It deletes the record, reloads every record from the
 * manager into the activity, hands the new list to the adapter, redraws it and updates the empty
 * view.
 */
package voice.activity;

import android.content.DialogInterface;

import com.almefen.audio.RecordManager;

import voice.entity.Record;

final class KTVLocalRecordDeleteListener implements DialogInterface.OnClickListener
{
    private final int position;
    final KTVLocalRecordItemLongClickListener holder;

    KTVLocalRecordDeleteListener(KTVLocalRecordItemLongClickListener holder, int position)
    {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // The position was captured at long-press time and is only resolved here on confirm, so
        // the records list must still hold the same entries.
        Record item = holder.record.records.get(position);
        RecordManager manager = RecordManager.getInstance();
        manager.deleteRecord(item);
        holder.record.records = manager.getAllRecords();
        holder.record.adapter.setRecords(holder.record.records);
        holder.record.adapter.notifyDataSetChanged();
        holder.record.updateEmptyView();
    }
}
