/*
 * A long press asks for confirmation in a dialog on the parent activity. The Song object is
 * captured now, so the delete acts on that song even if positions shift before confirming.
 * Returning true consumes the press.
 */
package voice.activity;

import android.view.View;
import android.widget.AdapterView;

import com.almefen.net.DialogUtils;

import voice.entity.Song;

final class KTVLocalSongItemLongClickListener implements AdapterView.OnItemLongClickListener
{
    final KTVLocalSong song;

    KTVLocalSongItemLongClickListener(KTVLocalSong song)
    {
        this.song = song;
    }
    
    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
    {
        Song selectedSong = song.songs.get(position);
        DialogUtils.showConfirmDialog(song.getParent(), "", song.getString(2131296285), new KTVLocalSongDeleteListener(this, selectedSong));
        return true;
    }
}
