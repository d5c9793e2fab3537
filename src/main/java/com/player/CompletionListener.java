/*
 * Posts message 5 to the player's Handler when playback finishes, unless the player was paused.
 */
package com.player;

import android.media.MediaPlayer;

final class CompletionListener implements MediaPlayer.OnCompletionListener {
	final AudioPlayer player;
	CompletionListener(AudioPlayer audioPlayer) {
		player=audioPlayer;
	}

	@Override
	public final void onCompletion(MediaPlayer arg0) {
		// 播放完成
		if (!player.paused)
				player.handler.sendMessage(player.handler.obtainMessage(5));
	}
	
}
