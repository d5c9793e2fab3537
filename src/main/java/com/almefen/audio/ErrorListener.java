package com.almefen.audio;

import android.media.MediaPlayer;

import voice.global.AppLog;

/**
 * A playback error stops the player (reset, status 1003 broadcast). Returning true keeps
 * MediaPlayer from also reporting a completion.
 */
final class ErrorListener implements MediaPlayer.OnErrorListener {
	final MusicPlayer player;

	ErrorListener(MusicPlayer player) {
		this.player = player;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		AppLog.error("MusicPlayerManager", "error " + what + "," + extra);
		player.stop();
		return true;
	}
}
