package com.almefen.audio;

import android.media.MediaPlayer;

import voice.global.AppLog;

/**
 * Buffering progress of a stream; nothing shows it, so it is only logged.
 */
final class BufferingListener implements MediaPlayer.OnBufferingUpdateListener {
	final MusicPlayer player;

	BufferingListener(MusicPlayer player) {
		this.player = player;
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		AppLog.verbose("MusicPlayerManager", "buffered " + percent + "%");
	}
}
