/*
 * Click listener that closes the About activity it was built with by calling finish on any click.
 */
package voice.activity;

import android.view.View;

final class AboutCloseListener
    implements android.view.View.OnClickListener
{

    AboutCloseListener(About about)
    {
        activity = about;
    }

    public final void onClick(View view)
    {
        activity.finish();
    }

    final About activity;
}
