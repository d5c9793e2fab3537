package com.almefen.audio;

import android.media.MediaPlayer;

/**
 * Resets the player's MediaPlayer off the UI thread. The MediaPlayer is taken when the task is
 * built, so a later setSource that replaces it is not affected.
 */
final class ResetTask implements Runnable {
	final MusicPlayer player;
	private final MediaPlayer mediaPlayer;

	ResetTask(MusicPlayer player) {
		this.player = player;
		this.mediaPlayer = player.mediaPlayer;
	}

	@Override
	public void run() {
		try {
			if (mediaPlayer != null) {
				mediaPlayer.reset();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
