// Stand-in for the aacdecoder library's obfuscated AAC stream player a: hands the stream on to
// android.media.MediaPlayer, which buffers it itself (the buffer sizes are not used), and reports
// to the callback h. Callbacks come on the thread that started the player (its Looper).
package com.spoledge.aacdecoder;

import android.media.MediaPlayer;

import java.io.IOException;

public class a {
	private final h callback;
	private MediaPlayer player;
	private long startedAt;

	public a(h callback, int audioBufferCapacityMs, int decodeBufferCapacityMs) {
		this.callback = callback;
	}

	/** Starts playing the stream at url (a URL or a file path); a stream already playing stops. */
	public void a(String url) {
		d();
		final MediaPlayer mp = new MediaPlayer();
		player = mp;
		mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			public void onPrepared(MediaPlayer p) {
				p.start();
				startedAt = System.currentTimeMillis();
				callback.playerStarted();
			}
		});
		mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer p) {
				if (player == p)
					d();
			}
		});
		mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			public boolean onError(MediaPlayer p, int what, int extra) {
				if (player == p) {
					release();
					callback.playerException(new IOException("cannot play stream: error " + what + "/" + extra));
				}
				return true;
			}
		});
		try {
			mp.setDataSource(url);
			mp.prepareAsync();
		} catch (Exception e) {
			release();
			callback.playerException(e);
		}
	}

	/** Stops the stream playing, if any. */
	public void d() {
		if (player == null)
			return;
		int played = startedAt == 0 ? 0 : (int) (System.currentTimeMillis() - startedAt);
		release();
		callback.playerStopped(played);
	}

	private void release() {
		MediaPlayer mp = player;
		player = null;
		startedAt = 0;
		try {
			mp.stop();
		} catch (IllegalStateException e) {
			// not started yet
		}
		mp.release();
	}
}
