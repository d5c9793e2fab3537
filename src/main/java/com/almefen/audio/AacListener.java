package com.almefen.audio;

/**
 * Callback of the AAC stream player: keeps MusicPlayer's streaming flag and stream clock, and
 * reports the start (1001) and a failure (1003).
 */
final class AacListener implements com.spoledge.aacdecoder.h {
	final MusicPlayer player;

	AacListener(MusicPlayer player) {
		this.player = player;
	}

	@Override
	public void playerStarted() {
		player.isStreaming = true;
		player.streamNowTime = System.currentTimeMillis();
		player.playerStatus = 1001;
		player.sendStatusBroadcast();
	}

	/**
	 * MusicPlayer's stop and pause set and send the status themselves after stopping the decoder.
	 */
	@Override
	public void playerStopped(int playedMs) {
		player.streamNowTime = System.currentTimeMillis();
		player.isStreaming = false;
	}

	@Override
	public void playerException(Throwable t) {
		player.isStreaming = false;
		player.playerStatus = 1003;
		player.sendStatusBroadcast();
	}
}
