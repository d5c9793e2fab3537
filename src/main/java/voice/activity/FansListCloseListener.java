/*
 * Click listener that closes the FansListActivity given at construction by calling its finish
 * method on any click.
 */
package voice.activity;

import android.view.View;

final class FansListCloseListener
    implements android.view.View.OnClickListener
{

    FansListCloseListener(FansListActivity fanslistactivity)
    {
        activity = fanslistactivity;
    }

    public final void onClick(View view)
    {
        activity.finish();
    }

    final FansListActivity activity;
}
