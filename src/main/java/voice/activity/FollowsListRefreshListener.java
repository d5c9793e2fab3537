/*
 * When its onFinish callback fires, asks the follows list activity to load its follows again.
 */
package voice.activity;

import voice.view.OnFinishListener;

final class FollowsListRefreshListener implements OnFinishListener
{
    final FollowsListActivity activity;

    FollowsListRefreshListener(FollowsListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onFinish()
    {
        activity.loadFollows();
    }
}
