/*
 * Handles MediaPlayer errors by returning false, which makes MediaPlayer call its
 * OnCompletionListener next.
 */
package com.player;

import android.media.MediaPlayer;

final class ErrorListener implements MediaPlayer.OnErrorListener {
	final AudioPlayer player;
	ErrorListener(AudioPlayer audioPlayer) {
		player=audioPlayer;
	}
	 @Override
	 public final boolean onError(MediaPlayer mp, int what, int extra) {
		 
		 return false;
	 }
}
