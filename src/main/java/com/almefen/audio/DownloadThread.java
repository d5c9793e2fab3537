/*
 * Downloads every cache file of one song on its own thread: the sung track, the music track, and
 * the dat file when its URL ends in .mdm or .rar. Each file goes through the same steps. The
 * expected length is taken from SongCache or asked from the server. If the local file already
 * reaches that length, the length is only recorded. Otherwise the download resumes from the local
 * size with a DownloadCallback. The song key's state is set to 1 at the start, and the song is
 * recorded in the local index after all files are handled.
 */
package com.almefen.audio;

import com.almefen.http.HttpRequest2;
import com.almefen.http.RequestMethod;
import com.almefen.net.ApiHelper;

import voice.entity.Song;

final class DownloadThread extends Thread {
	final SongCache songCache;
	private final Song song;
	
	DownloadThread(SongCache songCache, Song song) {
		this.songCache = songCache;
		this.song = song;
	}

	@Override
	public void run() {
		super.run();
		
		final String key = SongCache.getSongKey(song);
		// State 1 is what startDownload checks before starting another thread, and what each
		// DownloadCallback.checkCancel requires to let its request continue.
		SongCache.setDownloadState(key, 1);
		
		String filepath = SongCache.buildFilePath(key, "song");
		long filesize = SongCache.getFileLength(key,"song");
		// A stored length of 0 means none was saved for this file type yet, so it is fetched. A
		// fetched value is saved only by saveProgress below or by the callback's onContentLength.
		long bytes = SongCache.getStoredLength(key, "song");
		String url = ApiHelper.resolveUrl(song.songUrl);
		if (bytes <= 0) {
			HttpRequest2 req = HttpRequest2.create(url);
			req.setTimeout(20000);
			bytes = req.fetchContentLength(RequestMethod.RequestMethodTypeGet);
		}

		// An unknown length resets the state to 0. Since checkCancel requires 1, callbacks of
		// later files under this key will then mark their requests cancelled, though those files
		// are still attempted.
		if (bytes <= 0) {
			SongCache.setDownloadState(key, 0);// set downloading to 0
		} else if( filesize >= bytes) {
			songCache.saveProgress(key, "song", bytes);
		} else {
			
			HttpRequest2 request = HttpRequest2.createDownload(url);
			request.setTimeout(20000);
			request.setMethod(RequestMethod.RequestMethodTypeDownload);
			request.setFilePath(filepath);
			// Resumes from the local size: with 2000000 of 5000000 bytes on disk, the request
			// starts at offset 2000000.
			request.setStartPosition(filesize);
			request.setTotalLength(bytes);
			request.setListener(new DownloadCallback(songCache, key, "song"));
			request.downloadWithCallback();
		}

		// Same steps for the music track, under the "music" file type and directory.
		filepath = SongCache.buildFilePath(key, "music");
		filesize = SongCache.getFileLength(key, "music");
		bytes = SongCache.getStoredLength(key, "music");
		url = ApiHelper.resolveUrl(song.musicUrl);
		if (bytes <= 0) {
			HttpRequest2 req = HttpRequest2.create(url);
			req.setTimeout(20000);
			bytes = req.fetchContentLength(RequestMethod.RequestMethodTypeGet);
		}

		if (bytes <= 0) {
			SongCache.setDownloadState(key, 0);// set downloading to 0
		} else if( filesize >= bytes) {
			songCache.saveProgress(key, "music", bytes);
		} else {
			
			HttpRequest2 request = HttpRequest2.createDownload(url);
			request.setTimeout(20000);
			request.setMethod(RequestMethod.RequestMethodTypeDownload);
			request.setFilePath(filepath);
			request.setStartPosition(filesize);
			request.setTotalLength(bytes);
			request.setListener(new DownloadCallback(songCache, key, "music"));
			request.downloadWithCallback();
		}

		// Only one of mdm or rar is fetched, chosen by the suffix of dat; a null dat or any other
		// suffix skips this step.
		if (song.dat != null && song.dat.endsWith(".mdm")) {
			filepath = SongCache.buildFilePath(key, "mdm");
			filesize = SongCache.getFileLength(key, "mdm");
			bytes = SongCache.getStoredLength(key, "mdm");
			url = ApiHelper.resolveUrl(song.dat);
			if (bytes <= 0) {
				HttpRequest2 req = HttpRequest2.create(url);
				req.setTimeout(20000);
				bytes = req.fetchContentLength(RequestMethod.RequestMethodTypeGet);
			}

			if (bytes <= 0) {
				SongCache.setDownloadState(key, 0);// set downloading to 0
			} else if( filesize >= bytes) {
				songCache.saveProgress(key, "mdm", bytes);
			} else {
				
				HttpRequest2 request = HttpRequest2.createDownload(url);
				request.setTimeout(20000);
				request.setMethod(RequestMethod.RequestMethodTypeDownload);
				request.setFilePath(filepath);
				request.setStartPosition(filesize);
				request.setTotalLength(bytes);
				
				request.setListener(new DownloadCallback(songCache, key, "mdm"));
				request.downloadWithCallback();
			}
		} else if (song.dat != null && song.dat.endsWith(".rar")) {
			filepath = SongCache.buildFilePath(key, "rar");
			filesize = SongCache.getFileLength(key, "rar");
			bytes = SongCache.getStoredLength(key, "rar");
			url = ApiHelper.resolveUrl(song.dat);
			if (bytes <= 0) {
				HttpRequest2 req = HttpRequest2.create(url);
				req.setTimeout(20000);
				bytes = req.fetchContentLength(RequestMethod.RequestMethodTypeGet);
			}

			if (bytes <= 0) {
				SongCache.setDownloadState(key, 0);// set downloading to 0
			} else if( filesize >= bytes) {
				songCache.saveProgress(key, "rar", bytes);
			} else {
				
				HttpRequest2 request = HttpRequest2.createDownload(url);
				request.setTimeout(20000);
				request.setMethod(RequestMethod.RequestMethodTypeDownload);
				request.setFilePath(filepath);
				request.setStartPosition(filesize);
				request.setTotalLength(bytes);
				
				request.setListener(new DownloadCallback(songCache, key, "rar"));
				request.downloadWithCallback();
			}
		}

		// Stores the song with the current time in SongCache's local index, which getLocalSongs
		// reads.
		songCache.recordSong(song);
	}
}
