/*
 * Opens the work list for the tapped song, passing its id as the string extra SONG_ID; songs whose
 * id is 0 open nothing.
 */
package voice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import voice.entity.Song;

class SingerSongItemClickListener implements AdapterView.OnItemClickListener {
    final KTVSingerSongList songList;

    SingerSongItemClickListener(KTVSingerSongList ktvsingersonglist) {
        songList = ktvsingersonglist;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        // The item is read from the adapter at position i and cast to Song, so the adapter must
        // hold Song objects.
        Song song = (Song) ((Adapter) adapterview.getAdapter()).getItem(i);
        if (song.songId != 0L) {
            Intent intent = new Intent(songList, KTVWorkList.class);
            Bundle bundle = new Bundle();
            String s = (new StringBuilder()).append("").append(song.songId).toString();
            bundle.putString("SONG_ID", s);
            intent.putExtras(bundle);
            songList.startActivity(intent);
        }
    }
}
