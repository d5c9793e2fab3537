package com.almefen.audio;

import android.media.MediaPlayer;

/**
 * Audio only: a video size has nothing to resize.
 */
final class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {
	final MusicPlayer player;

	VideoSizeListener(MusicPlayer player) {
		this.player = player;
	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
	}
}
