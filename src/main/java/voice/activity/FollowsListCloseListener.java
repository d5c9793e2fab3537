/*
 * Finishes the follows list activity on any click of the view it is attached to.
 */
package voice.activity;

import android.view.View;

final class FollowsListCloseListener implements View.OnClickListener
{
    final FollowsListActivity activity;

    FollowsListCloseListener(FollowsListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        activity.finish();
    }
}
