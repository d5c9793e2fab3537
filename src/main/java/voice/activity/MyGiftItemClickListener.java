/*
 * Item click listener for the MyGift list that opens UserSpace for the user who gave the clicked
 * gift, unless that user is the one logged in.
 */
package voice.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import voice.entity.Singer;
import voice.session.UserSessionManager;

final class MyGiftItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final MyGift gift;

    MyGiftItemClickListener(MyGift mygift)
    {
        gift = mygift;
    }

    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        // The position indexes gift.gifts directly, so the list must match the adapter's order.
        Singer singer = gift.gifts.get(i).user;
        if(!UserSessionManager.isLoggedIn() || singer.userId != UserSessionManager.getUserId())
        {
            Intent intent = new Intent(gift, UserSpace.class);
            intent.putExtra("user", singer);
            gift.startActivity(intent);
        }
    }
}
