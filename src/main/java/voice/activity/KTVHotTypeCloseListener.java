/*
 * Finishes the hot type activity on any click of the view it is attached to.
 */
package voice.activity;

import android.view.View;

final class KTVHotTypeCloseListener implements View.OnClickListener
{
    final KTVHotType type;

    KTVHotTypeCloseListener(KTVHotType type)
    {
        this.type = type;
    }
    
    @Override
    public final void onClick(View v)
    {
        type.finish();
    }
}
