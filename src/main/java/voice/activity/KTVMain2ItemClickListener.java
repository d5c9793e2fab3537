/*
 * Opens the work list for a tapped search result. The song id is passed as the decimal string
 * extra SONG_ID.
 */
package voice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import voice.entity.Song;

final class KTVMain2ItemClickListener implements AdapterView.OnItemClickListener
{
    final KTVMain2 main;

    KTVMain2ItemClickListener(KTVMain2 main)
    {
        this.main = main;
    }
    
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The position indexes searchResults directly, which the handler clears and redraws
        // together with the adapter.
        Song selectedSong = main.searchResults.get(position);
        // A song with id 0 opens nothing.
        if (selectedSong.songId != 0)
        {
            Intent intent = new Intent(main, KTVWorkList.class);
            Bundle bundle = new Bundle();
            bundle.putString("SONG_ID", selectedSong.songId + "");
            intent.putExtras(bundle);
            main.startActivity(intent);
        }
    }
}
