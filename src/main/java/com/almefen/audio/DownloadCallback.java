/*
 * Listens to one cached file's download for DownloadThread: it saves the expected length once
 * reported, resets the song key's state to 0 on failure or cancellation, and after an uncancelled
 * finish of a "song" file starts a SongDownloadCountTask for the current user.
 */
package com.almefen.audio;

import com.almefen.http.DownloadListener2;
import com.almefen.http.HttpRequest2;
import com.almefen.net.stats.SongDownloadCountTask;

import voice.session.UserSessionManager;

final class DownloadCallback implements DownloadListener2 {

	final SongCache songCache;
	private final String key;
	private final String type;
	
	DownloadCallback(SongCache songCache, String key, String type) {
		this.songCache = songCache;
		this.key = key;
		this.type = type;
	}

	@Override
	public void checkCancel(HttpRequest2 req) {
		// Any state but 1 marks the request cancelled, such as the 0 set after another file's
		// failure or on load.
		req.setCancelled(SongCache.readBytes(key) != 1);
	}

	@Override
	public void onFailed() {
		SongCache.setDownloadState(key, 0);
	}

	@Override
	public void onContentLength(long length) {
		songCache.saveProgress(key, type, length);
	}

	@Override
	public void onFinished(boolean cancelled) {
		if (cancelled) {
			SongCache.setDownloadState(key, 0);// set downloading to 0
		} else if ("song".equals(type)) {
			// One song download is counted once, with its song file; music, mdm and rar are not.
			new SongDownloadCountTask(UserSessionManager.getUserIdString()).execute();
		}
	}
}
