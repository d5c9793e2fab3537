/*
 * Confirms removal of a cached song. It resets the song's download state, deletes it from the
 * cache, reloads the local songs into the activity and adapter, redraws and updates the empty
 * view.
 */
package voice.activity;

import android.content.DialogInterface;

import com.almefen.audio.SongCache;

import voice.entity.Song;

final class KTVLocalSongDeleteListener implements DialogInterface.OnClickListener
{
    private final Song song;
    final KTVLocalSongItemLongClickListener holder;

    KTVLocalSongDeleteListener(KTVLocalSongItemLongClickListener holder, Song song)
    {
        this.holder = holder;
        this.song = song;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        SongCache cache = SongCache.getInstance();
        // State 0 is written before the delete, the opposite of the 1 that the prefetch tasks set
        // when a download starts.
        SongCache.setDownloadState(song.songId + "", 0);
        cache.deleteSong(song);
        holder.song.songs = cache.getLocalSongs();
        holder.song.adapter.setSongs(holder.song.songs);
        holder.song.adapter.notifyDataSetChanged();
        holder.song.updateEmptyView();
    }
}
