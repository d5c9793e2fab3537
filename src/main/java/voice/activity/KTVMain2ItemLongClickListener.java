/*
 * Long presses on the search results read the pressed entry and return true, consuming the press
 * with no other action.
 */
package voice.activity;

import android.view.View;
import android.widget.AdapterView;

final class KTVMain2ItemLongClickListener implements AdapterView.OnItemLongClickListener
{
    final KTVMain2 main;

    KTVMain2ItemLongClickListener(KTVMain2 main)
    {
        this.main = main;
    }
    
    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
    {
        main.searchResults.get(position);
        return true;
    }
}
