/*
 * Opens the work list for a tapped song. The song id is passed in the SONG_ID extra.
 */
package voice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import voice.entity.Song;

final class KTVListItemClickListener implements AdapterView.OnItemClickListener
{
    final KTVList list;

    KTVListItemClickListener(KTVList list)
    {
        this.list = list;
    }
    
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        Song song = (Song) ((Adapter) parent.getAdapter()).getItem(position);
        // The blank separator song (id 0) opens nothing.
        if (song.songId == 0)
            return;
        Intent intent = new Intent(list, KTVWorkList.class);
        Bundle bundle = new Bundle();
        // The id is sent as a decimal string, so a songId of 1024 arrives as "1024" and must be
        // parsed back by the receiving screen.
        bundle.putString("SONG_ID", "" + song.songId);
        intent.putExtras(bundle);
        list.startActivity(intent);
    }
}
