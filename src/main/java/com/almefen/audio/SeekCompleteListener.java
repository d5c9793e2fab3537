package com.almefen.audio;

import android.media.MediaPlayer;

/**
 * Reports the new position at once, also while paused.
 */
final class SeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {
	final MusicPlayer player;

	SeekCompleteListener(MusicPlayer player) {
		this.player = player;
	}

	@Override
	public void onSeekComplete(MediaPlayer mp) {
		player.sendStatusBroadcast();
	}
}
