/*
 * Reloads the chart by calling loadContent on the owning ChartContent activity when the view
 * reports it has finished.
 */
package voice.activity;

import voice.view.OnFinishListener;

final class ChartRefreshListener
    implements OnFinishListener
{

    ChartRefreshListener(ChartContent chartcontent)
    {
        activity = chartcontent;
    }

    @Override
    public final void onFinish()
    {
        activity.loadContent();
    }

    final ChartContent activity;
}
