/*
 * Finishes the local list activity on any click of the view it is attached to.
 */
package voice.activity;

import android.view.View;

final class KTVLocalListCloseListener implements View.OnClickListener
{
    final KTVLocalList list;

    KTVLocalListCloseListener(KTVLocalList list)
    {
        this.list = list;
    }

    @Override
    public final void onClick(View v)
    {
        list.finish();
    }
}
