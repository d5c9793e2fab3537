/*
 * Opens the work list for a tapped local song. The song id is passed as the decimal string extra
 * SONG_ID.
 */
package voice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import voice.entity.Song;

final class KTVLocalSongItemClickListener implements AdapterView.OnItemClickListener
{
    final KTVLocalSong song;

    KTVLocalSongItemClickListener(KTVLocalSong song)
    {
        this.song = song;
    }
    
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // A position outside the songs list, for example 5 when it holds 5 songs, opens nothing.
        if (position >= 0 && position < song.songs.size())
        {
            Song selectedSong = song.songs.get(position);
            Intent intent = new Intent(song, KTVWorkList.class);
            Bundle bundle = new Bundle();
            bundle.putString("SONG_ID", selectedSong.songId + "");
            intent.putExtras(bundle);
            song.startActivity(intent);
        }
    }
}
