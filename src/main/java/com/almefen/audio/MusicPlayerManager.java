package com.almefen.audio;

import android.media.MediaPlayer;

import voice.global.AppLog;

/**
 * Plays one local file at a time (the accompaniment preview of RecordPopup) through a shared
 * MediaPlayer. Methods are synchronized since a polling thread also calls them.
 */
public final class MusicPlayerManager {

	private static MusicPlayerManager instance;

	private MediaPlayer mediaPlayer = new MediaPlayer();

	private MusicPlayerManager() {
	}

	public synchronized static MusicPlayerManager getInstance() {
		if (instance == null) {
			instance = new MusicPlayerManager();
		}
		return instance;
	}

	/**
	 * Loads the file and starts it from the beginning.
	 */
	public synchronized void play(String path) {
		try {
			mediaPlayer.reset();
			mediaPlayer.setDataSource(path);
			mediaPlayer.prepare();
			mediaPlayer.start();
		} catch (Exception e) {
			AppLog.error("MusicPlayerManager", e.toString());
		}
	}

	/**
	 * Starts or continues the loaded file.
	 */
	public synchronized void resume() {
		try {
			mediaPlayer.start();
		} catch (IllegalStateException e) {
			AppLog.error("MusicPlayerManager", e.toString());
		}
	}

	public synchronized void rewind() {
		try {
			mediaPlayer.seekTo(0);
		} catch (IllegalStateException e) {
			AppLog.error("MusicPlayerManager", e.toString());
		}
	}

	public synchronized boolean isPlaying() {
		try {
			return mediaPlayer.isPlaying();
		} catch (IllegalStateException e) {
			return false;
		}
	}

	/**
	 * Position in milliseconds.
	 */
	public synchronized int getPosition() {
		try {
			return mediaPlayer.getCurrentPosition();
		} catch (IllegalStateException e) {
			return 0;
		}
	}

	public synchronized void stop() {
		try {
			mediaPlayer.stop();
			mediaPlayer.reset();
		} catch (IllegalStateException e) {
			AppLog.error("MusicPlayerManager", e.toString());
		}
	}
}
