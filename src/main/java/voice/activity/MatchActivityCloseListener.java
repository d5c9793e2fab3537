/*
 * Click listener that finishes the MatchActivity it was constructed with, closing that screen when
 * the bound view is tapped.
 */
package voice.activity;

import android.view.View;

final class MatchActivityCloseListener implements android.view.View.OnClickListener {

    final MatchActivity activity;

    MatchActivityCloseListener(MatchActivity matchactivity)
    {
        activity = matchactivity;
    }

    public final void onClick(View view)
    {
        activity.finish();
    }
}
