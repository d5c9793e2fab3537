/*
 * Message handler for the MyGift list. It hides the loading view on every message, then for code
 * 20106 shows or appends the received gifts, and otherwise shows an error toast.
 */
package voice.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;

import voice.global.AppLog;
import voice.util.ToastUtil;

final class MyGiftHandler extends Handler {

    final MyGift gift;

    MyGiftHandler(MyGift mygift)
    {
        gift = mygift;
    }

    public final void handleMessage(Message message)
    {
        super.handleMessage(message);
        int i;
        try
        {
            i = message.what;
            // markHasMore runs before the code is checked, so it also runs for errors.
            MyGift.markHasMore(gift);
            if(gift.loadingView.getVisibility() == View.VISIBLE)
                gift.loadingView.setVisibility(View.GONE);
            switch(i)
            {
            case 20106:
                // An arg1 of 0 always replaces the list; a nonzero arg1 appends only while loading
                // is set, and otherwise replaces the list as well.
                if(message.arg1 == 0)
                    MyGift.showGifts(gift, (ArrayList)message.obj);
                else
                if(gift.loading)
                    MyGift.appendGifts(gift, (ArrayList)message.obj);
                else
                    MyGift.showGifts(gift, (ArrayList)message.obj);
                break;

            default:
                ToastUtil.showErrorToast(gift.currentActivity, i);
                break;
            }
        }
        catch(Exception exception)
        {
            AppLog.logException(exception);
        }
    }
}
