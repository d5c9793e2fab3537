/*
 * Wraps one MediaPlayer that plays a file path and reports the end of playback through a Handler.
 * setSource stores the path and prepares it to read the duration. play resets, prepares and starts
 * from that path, then attaches CompletionListener and ErrorListener. pause records the position
 * and sets paused, which stops the listener from reporting completion.
 */
package com.player;

import android.media.MediaPlayer;
import android.os.Handler;

import java.io.IOException;

import voice.global.AppLog;

public final class AudioPlayer {
	String path;
	int totalTime;// 自定义 总时间
	Handler handler;
	int seekPosition;
	int lastPosition;
	int pausePosition;
	public boolean paused;

	public MediaPlayer mediaPlayer = null;// 媒体播放器

	public AudioPlayer(Handler hCallHandler) {
		handler = hCallHandler;
		path = "";
		totalTime = 0;
		seekPosition = 0;
		lastPosition = 0;
		paused=false;
		// The field is always null here, so each AudioPlayer creates its own MediaPlayer.
		if (mediaPlayer == null) {
			mediaPlayer = new MediaPlayer();
		}
	}

	/**
	 * Starts from the beginning of path on every call and clears paused; an IOException is
	 * swallowed with no message to the Handler.
	 */
	public final void play() {
		try {
			mediaPlayer.reset();
			mediaPlayer.setDataSource(path);
			mediaPlayer.prepare();
			mediaPlayer.start();
			paused=false;
			// Duration in milliseconds, cached for getDuration.
			totalTime = mediaPlayer.getDuration();
			AppLog.info("SingAlong","m_nTotalTime = "+totalTime); 
		
			mediaPlayer.setOnCompletionListener(new CompletionListener(this));

			mediaPlayer.setOnErrorListener(new ErrorListener(this));
		} catch (IOException e) {
		}

	}

	/**
	 * Returns false and prints the error if the path cannot be prepared; totalTime then keeps its
	 * old value.
	 */
	public final boolean setSource(String source) {
		boolean bRet = false;
		path = source;
		mediaPlayer.reset();

		try {
			mediaPlayer.setDataSource(path);
			mediaPlayer.prepare();
			totalTime = mediaPlayer.getDuration();
			bRet = true;
		} catch (IOException e) {
			bRet = false;

			e.printStackTrace();
		}

		return bRet;
	}

	public final void pause() {
		if (mediaPlayer.isPlaying()) {
			try {
				pausePosition = mediaPlayer.getCurrentPosition();
				paused=true;
				mediaPlayer.pause();

				
			}
			catch(Exception e){
				e.printStackTrace();
			}
		}
	}

	

	public final int getDuration() {
		return totalTime;
	}
}
