/*
 * Click listener that finishes the MyGift screen it was constructed with.
 */
package voice.activity;

import android.view.View;

final class MyGiftCloseListener implements android.view.View.OnClickListener {

    final MyGift gift;

    MyGiftCloseListener(MyGift mygift)
    {
        gift = mygift;
    }

    public final void onClick(View view)
    {
        gift.finish();
    }
}
