package com.almefen.audio;

import android.media.MediaPlayer;

/**
 * Stops and releases a MediaPlayer that MusicPlayer no longer uses, off the UI thread.
 */
final class ReleaseTask implements Runnable {
	final MusicPlayer player;
	private final MediaPlayer mediaPlayer;

	ReleaseTask(MusicPlayer player, MediaPlayer mediaPlayer) {
		this.player = player;
		this.mediaPlayer = mediaPlayer;
	}

	@Override
	public void run() {
		try {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		mediaPlayer.release();
	}
}
