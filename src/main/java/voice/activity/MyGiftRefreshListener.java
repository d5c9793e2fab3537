/*
 * Finish listener that asks MyGift to load its next page whenever the list's finish callback
 * fires.
 */
package voice.activity;

import voice.view.OnFinishListener;

final class MyGiftRefreshListener implements OnFinishListener {
    final MyGift gift;

    MyGiftRefreshListener(MyGift mygift) {
        gift = mygift;
    }

    @Override
    public final void onFinish() {
        MyGift.loadMore(gift);
    }
}
