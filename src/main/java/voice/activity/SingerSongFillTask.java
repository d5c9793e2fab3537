/*
 * Timer task that keeps song downloads moving: it starts waiting songs from SongCache to fill the
 * free download slots, marks each started song with download state 1, then sends the song list's
 * handler 20062 while downloads remain or 20063 when none do.
 */
package voice.activity;

import android.os.Message;

import java.util.ArrayList;
import java.util.TimerTask;

import com.almefen.audio.SongCache;
import voice.entity.Song;

final class SingerSongFillTask extends TimerTask {
    final KTVSingerSongList songList;

    SingerSongFillTask(KTVSingerSongList ktvsingersonglist) {
        super();
        songList = ktvsingersonglist;
    }

    @Override
    public final void run() {
        SongCache songcache = SongCache.getInstance();
        // keep up to three downloads running at once
        int i = 3 - songcache.countDownloading();
        // For example, one running download leaves room for two, so up to two waiting songs start;
        // at three or more nothing starts.
        if (i > 0) {
            ArrayList arraylist = songcache.getDownloadingSongs(i);
            for (int j = 0; j < arraylist.size(); j++) {
                Song song = (Song) arraylist.get(j);
                songcache.startDownload(song);
                String s = (new StringBuilder()).append("").append(song.songId).toString();
                songcache.setDownloadState(s, 1);
            }

        }
        if (songcache.countDownloading() > 0) {
            Message message = songList.handler.obtainMessage();
            message.what = 20062;
            songList.handler.sendMessage(message);
            return;
        } else {
            Message message1 = songList.handler.obtainMessage();
            message1.what = 20063;
            songList.handler.sendMessage(message1);
            return;
        }
    }
}
