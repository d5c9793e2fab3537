/*
 * Timer task that tops up running song downloads to three. It then tells the main screen's handler
 * to redraw, or to redraw and cancel the timers.
 */
package voice.activity;

import java.util.ArrayList;
import java.util.TimerTask;

import com.almefen.audio.SongCache;

import voice.entity.Song;

final class KTVMain2PrefetchTask extends TimerTask
{
    final KTVMain2 main;
    
    KTVMain2PrefetchTask(KTVMain2 main)
    {
        this.main = main;
    }
    
    @Override
    public final void run()
    {
        SongCache cache = SongCache.getInstance();
        // Counts the free slots out of three. With none running, count is 3 and up to three queued
        // songs start, each marked with download state 1.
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

        // The count is taken again after starting, so 20063 is sent only when no download remains
        // active.
        int downloading = SongCache.countDownloading();
        if (downloading > 0)
            main.mainHandler.sendEmptyMessage(20062);
        else
            main.mainHandler.sendEmptyMessage(20063);
    }
}
