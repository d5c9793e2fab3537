/*
 * Consumes every long press on the local list by returning true, so the press counts as handled
 * and no other action follows.
 */
package voice.activity;

import android.view.View;
import android.widget.AdapterView;

final class KTVLocalListItemLongClickListener implements AdapterView.OnItemLongClickListener
{
    final KTVLocalList list;

    KTVLocalListItemLongClickListener(KTVLocalList list)
    {
        this.list = list;
    }
    
    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
    {
        return true;
    }
}
