package com.almefen.audio;

import java.util.TimerTask;

/**
 * Sends the player status and position on each tick while playing.
 */
final class ProgressTimerTask extends TimerTask {
	final MusicPlayer player;

	ProgressTimerTask(MusicPlayer player) {
		this.player = player;
	}

	@Override
	public void run() {
		player.sendStatusBroadcast();
	}
}
