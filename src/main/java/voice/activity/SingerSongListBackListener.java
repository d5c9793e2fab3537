/*
 * Closes the singer song list screen with finish when its view is clicked, with no further checks.
 */
package voice.activity;

import android.view.View;

class SingerSongListBackListener implements View.OnClickListener {
    final KTVSingerSongList songList;

    SingerSongListBackListener(KTVSingerSongList ktvsingersonglist) {
        songList = ktvsingersonglist;
    }

    @Override
    public final void onClick(View view) {
        songList.finish();
    }
}
