/*
 * Finishes the song list activity on any click of the view it is attached to.
 */
package voice.activity;

import android.view.View;

final class KTVListCloseListener implements View.OnClickListener
{
    final KTVList list;

    KTVListCloseListener(KTVList list)
    {
        this.list = list;
    }
    
    @Override
    public final void onClick(View v)
    {
        list.finish();
    }
}
