/*
 * A long press asks for confirmation in a dialog on the parent activity, with an empty title and a
 * string resource message. The delete listener receives the pressed position, and returning true
 * consumes the press.
 */
package voice.activity;

import android.view.View;
import android.widget.AdapterView;

import com.almefen.net.DialogUtils;

final class KTVLocalRecordItemLongClickListener implements AdapterView.OnItemLongClickListener
{
    final KTVLocalRecord record;

    KTVLocalRecordItemLongClickListener(KTVLocalRecord record)
    {
        this.record = record;
    }
    
    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
    {
        DialogUtils.showConfirmDialog(record.getParent(), "", record.getString(2131296284), new KTVLocalRecordDeleteListener(this, position));
        return true;
    }
}
