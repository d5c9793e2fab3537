package com.almefen.audio;

import android.media.MediaPlayer;

/**
 * The end was reached: the progress timer stops and status 1004 is broadcast, on which
 * MusicPlayerReceiver changes the track.
 */
final class CompletionListener implements MediaPlayer.OnCompletionListener {
	final MusicPlayer player;

	CompletionListener(MusicPlayer player) {
		this.player = player;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		player.cancelTimers();
		player.playerStatus = 1004;
		player.sendStatusBroadcast();
	}
}
