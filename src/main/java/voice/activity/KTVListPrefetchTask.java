/*
 * Timer task that tops up running song downloads to three and reports to the song list's handler
 * whether any download is still active.
 */
package voice.activity;

import java.util.ArrayList;
import java.util.TimerTask;

import com.almefen.audio.SongCache;

import voice.entity.Song;

final class KTVListPrefetchTask extends TimerTask
{
    final KTVList list;

    KTVListPrefetchTask(KTVList list)
    {
        this.list = list;
    }
    
    @Override
    public final void run()
    {
        SongCache cache = SongCache.getInstance();
        // Counts the free slots out of three. With one download running, count is 2 and up to two
        // queued songs start, each marked with download state 1. With three or more running,
        // nothing starts.
        int count = 3 - SongCache.countDownloading();
        if (count > 0)
        {
            ArrayList<Song> songs = SongCache.getDownloadingSongs(count);
            for (int i = 0; i < songs.size(); i++)
            {
                Song song = songs.get(i);
                cache.startDownload(song);
                SongCache.setDownloadState(song.songId + "", 1);
            }
        }

        // The count is taken again after new downloads start. The handler gets 20062 while any
        // download runs, and 20063, which also cancels the timers, once none remain.
        int downloading = SongCache.countDownloading();
        if (downloading > 0)
        {
            list.handler.sendEmptyMessage(20062);
        }
        else
        {
            list.handler.sendEmptyMessage(20063);
        }
    }
}
