package com.almefen.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;

import java.io.RandomAccessFile;

import voice.global.AppLog;

/**
 * Plays the mixer's preview: the merged temp music file that AudioMerger writes, raw 16-bit
 * stereo PCM at 44100 Hz (176400 bytes a second), through an AudioTrack on its own thread. The
 * file may still be growing while the merge runs. Posts 20067 to the handler given to init when
 * playback starts and 20068 when it runs out of data.
 */
public final class RecordMedia {
	private static final int BYTES_PER_SECOND = 176400;
	private static final RecordMedia instance = new RecordMedia();

	private Handler handler;
	private volatile boolean playing = false;
	private volatile boolean paused = false;
	private volatile int position = 0;
	private Thread playThread;

	private RecordMedia() {
	}

	public static RecordMedia getInstance() {
		return instance;
	}

	/**
	 * The total time is not needed: playback ends where the file's data ends.
	 */
	public final void init(Handler handler, int totalTime) {
		this.handler = handler;
	}

	/**
	 * Stops any playback, then plays path from startMs.
	 */
	public final synchronized void play(final String path, final int startMs) {
		stop();
		playing = true;
		paused = false;
		position = startMs;
		playThread = new Thread() {
			@Override
			public void run() {
				playFile(this, path, startMs);
			}
		};
		playThread.start();
	}

	private void playFile(Thread self, String path, int startMs) {
		AudioTrack track = null;
		RandomAccessFile in = null;
		try {
			int minSize = AudioTrack.getMinBufferSize(44100, AudioFormat.CHANNEL_OUT_STEREO,
					AudioFormat.ENCODING_PCM_16BIT);
			track = new AudioTrack(AudioManager.STREAM_MUSIC, 44100, AudioFormat.CHANNEL_OUT_STEREO,
					AudioFormat.ENCODING_PCM_16BIT, Math.max(minSize, 17640), AudioTrack.MODE_STREAM);
			in = new RandomAccessFile(path, "r");
			long offset = (long) startMs * BYTES_PER_SECOND / 1000 / 4 * 4;
			in.seek(offset);
			track.play();
			if (handler != null)
				handler.sendEmptyMessage(20067);
			// 100 ms chunks, paced by the clock so that position follows what is heard
			byte[] buf = new byte[BYTES_PER_SECOND / 10];
			long played = 0;
			long begin = System.currentTimeMillis();
			while (playThread == self && playing) {
				if (paused) {
					Thread.sleep(20);
					begin += 20;
					continue;
				}
				int n = in.read(buf);
				if (n <= 0)
					break;
				track.write(buf, 0, n);
				played += n;
				long ms = played * 1000 / BYTES_PER_SECOND;
				position = startMs + (int) ms;
				long wait = ms - (System.currentTimeMillis() - begin);
				if (wait > 0)
					Thread.sleep(wait);
			}
			boolean ended = playThread == self && playing;
			clearPlaying(self);
			if (ended && handler != null)
				handler.sendEmptyMessage(20068);
		} catch (InterruptedException e) {
			clearPlaying(self);
		} catch (Exception e) {
			clearPlaying(self);
			AppLog.logException(e);
		} finally {
			try {
				if (in != null)
					in.close();
				if (track != null) {
					track.stop();
					track.release();
				}
			} catch (Exception e) {
				AppLog.logException(e);
			}
		}
	}

	private synchronized void clearPlaying(Thread self) {
		if (playThread == self)
			playing = false;
	}

	public final boolean isPlaying() {
		return playing && !paused;
	}

	public final boolean isPaused() {
		return playing && paused;
	}

	public final void pause() {
		paused = true;
	}

	public final void resume() {
		paused = false;
	}

	public final void stop() {
		playing = false;
		paused = false;
		Thread t = playThread;
		playThread = null;
		if (t != null)
			t.interrupt();
	}

	public final int getCurrentPosition() {
		return position;
	}
}
