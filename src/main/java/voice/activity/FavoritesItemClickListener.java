/*
 * Starts playback of a tapped favorite. The adapter's full item list becomes the playlist with the
 * tapped position as current, and WorkListen2 opens with the work as a serializable "work" extra.
 */
package voice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import voice.entity.UserWork;
import voice.global.AppStatus;

final class FavoritesItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    FavoritesItemClickListener(FavoritesActivity favoritesactivity)
    {
        activity = favoritesactivity;
    }

    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        ArrayList<UserWork> list = activity.adapter.getItems();
        // The playlist is stored before WorkListen2 starts, so it is already in AppStatus when
        // that screen opens.
        AppStatus.getInstance().setPlaylist(list, i);
        UserWork work = (UserWork)adapterview.getItemAtPosition(i);
        Bundle bundle = new Bundle();
        bundle.putSerializable("work", work);
        Intent intent = new Intent(activity, WorkListen2.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    final FavoritesActivity activity;
}
