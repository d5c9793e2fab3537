/*
 * Triggers another fan load through FansListActivity.loadFans each time the view signals it has
 * finished.
 */
package voice.activity;

import voice.view.OnFinishListener;

final class FansListRefreshListener
    implements OnFinishListener
{

    FansListRefreshListener(FansListActivity fanslistactivity)
    {
        activity = fanslistactivity;
    }

    @Override
    public final void onFinish()
    {
        activity.loadFans();
    }

    final FansListActivity activity;
}
