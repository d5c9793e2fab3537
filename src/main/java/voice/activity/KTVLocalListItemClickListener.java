/*
 * Item clicks on the local list only fetch the tapped item from the adapter view; no screen opens
 * and no state changes.
 */
package voice.activity;

import android.view.View;
import android.widget.AdapterView;

final class KTVLocalListItemClickListener implements AdapterView.OnItemClickListener
{
    final KTVLocalList list;

    KTVLocalListItemClickListener(KTVLocalList list)
    {
        this.list = list;
    }
 
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        parent.getItemAtPosition(position);
    }
}
