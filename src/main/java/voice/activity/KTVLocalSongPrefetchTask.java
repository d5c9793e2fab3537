/*
 * Timer task that tops up running song downloads to three. It then tells the local song screen's
 * handler whether to keep refreshing or stop.
 */
package voice.activity;

import android.os.Message;

import java.util.ArrayList;
import java.util.TimerTask;

import com.almefen.audio.SongCache;

import voice.entity.Song;

final class KTVLocalSongPrefetchTask extends TimerTask
{
	final KTVLocalSong song;
	
	KTVLocalSongPrefetchTask(KTVLocalSong song)
	{
		this.song = song;
	}
	
	@Override
	public final void run()
	{
		SongCache cache = SongCache.getInstance();
		// Counts the free slots out of three. With two downloads running, count is 1 and at most
		// one queued song starts; with three or more running, none start.
		int count = 3 - SongCache.countDownloading();
		if (count > 0)
		{
			ArrayList<Song> songs = SongCache.getDownloadingSongs(count);
			for (int i = 0; i < songs.size(); i++)
			{
				// Inside the loop this local shadows the song field; the field is back in scope
				// for the handler calls below.
				Song song = songs.get(i);
				cache.startDownload(song);
				SongCache.setDownloadState(song.songId + "", 1);
			}
		}

		// The count is taken again after starting, so 20062 is sent while any download runs and
		// 20063, which stops the refresh, once none remain.
		int downloading = SongCache.countDownloading();
		if (downloading > 0)
		{
			Message msg = song.handler.obtainMessage();
	        msg.what = 20062;
	        song.handler.sendMessage(msg);
		}
		else
		{
			Message msg = song.handler.obtainMessage();
	        msg.what = 20063;
	        song.handler.sendMessage(msg);
		}
	}
}
