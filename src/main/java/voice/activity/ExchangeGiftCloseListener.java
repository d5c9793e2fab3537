/*
 * Click listener that finishes the ExchangeGiftActivity it was created for, whatever view was
 * clicked.
 */
package voice.activity;

import android.view.View;

final class ExchangeGiftCloseListener
    implements android.view.View.OnClickListener
{

    ExchangeGiftCloseListener(ExchangeGiftActivity exchangegiftactivity)
    {
        activity = exchangegiftactivity;
    }

    public final void onClick(View view)
    {
        activity.finish();
    }

    final ExchangeGiftActivity activity;
}
