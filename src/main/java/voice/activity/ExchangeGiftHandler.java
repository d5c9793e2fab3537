/*
 * Handler bound to an ExchangeGiftActivity that adds no message handling of its own.
 */
package voice.activity;

import android.os.Handler;

final class ExchangeGiftHandler extends Handler
{

    ExchangeGiftHandler(ExchangeGiftActivity exchangegiftactivity)
    {
        super();
        activity = exchangegiftactivity;
    }

    final ExchangeGiftActivity activity;
}
