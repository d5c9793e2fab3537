package com.almefen.audio;

import android.media.MediaPlayer;

/**
 * A source is ready: playback starts at once (status 1001), as the listen screen waits for it
 * after setSource.
 */
final class PreparedListener implements MediaPlayer.OnPreparedListener {
	final MusicPlayer player;

	PreparedListener(MusicPlayer player) {
		this.player = player;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		player.play();
	}
}
