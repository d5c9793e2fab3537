/*
 * Click listener that finishes the ChartContent activity passed to its constructor whenever its
 * view is clicked.
 */
package voice.activity;

import android.view.View;

final class ChartCloseListener
    implements android.view.View.OnClickListener
{

    ChartCloseListener(ChartContent chartcontent)
    {
        activity = chartcontent;
    }

    public final void onClick(View view)
    {
        activity.finish();
    }

    final ChartContent activity;
}
