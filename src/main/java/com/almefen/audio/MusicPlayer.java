/*
 * Drives one app-wide player with two backends chosen by mediaType: MP3 goes through Android's
 * MediaPlayer and other types through aacPlayer. setSource replaces the MediaPlayer and starts
 * asynchronous preparation. play and pause start or stop the matching backend and the progress
 * timer. sendStatusBroadcast reports playerStatus, the position and a "mm:ss/mm:ss" text in a
 * broadcast Intent. playerStatus is set to 1000 by setSource, 1001 and 1002 by the MP3 paths of
 * play and pause, and 1003 by stop.
 */
package com.almefen.audio;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.text.TextUtils;

import voice.global.AppLog;
import voice.util.ToolUtil;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public final class MusicPlayer {

	private static MusicPlayer instance;

	private Context context = null;

	/**
	 * Assumed bitrate in bits per second; only getDuration uses it, to estimate the length of
	 * non-MP3 audio from file size.
	 */
	private final int bitrate = 64000;
	/**
	 * Both values are passed unchanged to the aacPlayer constructor.
	 */
	private int minBufferMs = 800;
	private int maxBufferMs = 400;

	public int playerStatus = 0;

	private int totalTime = 0;
	private String timeText = "00:00/00:00";
   
    /**
     * Base for the progress timer period: play schedules the task every statusDelay / 10 = 100 ms.
     */
    private int statusDelay = 1000;

	
	String currentPath = null;
	AudioType mediaType = AudioType.MP3;
	MediaPlayer mediaPlayer = new MediaPlayer();
    private Timer timer = null;
    private TimerTask progressTask = null;
    
    private com.spoledge.aacdecoder.a aacPlayer = null;
    private com.spoledge.aacdecoder.h aacListener = new AacListener(MusicPlayer.this); 
    boolean isStreaming = false;
    private long streamStartTime = 0;
    long streamNowTime = 0;

    private MusicPlayer(Context context) {
    	this.context = context;
    }
    
    /**
     * Created on the first call with that call's Context; later Contexts are ignored, and the
     * first one is kept for every broadcast.
     */
    public synchronized static MusicPlayer getInstance(Context context) {
		if (instance == null) {
			instance = new MusicPlayer(context);
		}
		return instance;
	}

    /**
     * Nulls both fields so play() sees timer == null and schedules a fresh Timer, because a
     * cancelled Timer cannot be reused.
     */
    final void cancelTimers() {
    	if (null != progressTask ) {
    		progressTask.cancel();
    		progressTask = null;
    	}
    	if (null != timer) {
    		timer.cancel();
    		timer = null;
    	}
    }

    final void sendStatusBroadcast() {

		int curTimeMilisec = 0;

		Intent intent = new Intent("zalveren.sina.voice.MusicPlayerNotification");

		// In status 1000 or 1003 no times are computed: curTime goes out as 0 and timeText keeps
		// its last value.
		if (!(playerStatus == 1000 || playerStatus == 1003)) {
			totalTime = getDuration();
			totalTime = Math.max(totalTime, 0);
			
			// E.g. totalTime 185000 ms gives 185 in the totalSeconds extra and the text "03:05".
			int totalTimeSeconds = totalTime / 1000;
			int totalTimeMinutes = totalTimeSeconds / 60;
			intent.putExtra("totalSeconds", totalTimeSeconds);
			totalTimeSeconds = totalTimeSeconds % 60;

			String totalString = String.format("%02d:%02d", totalTimeMinutes, totalTimeSeconds);

			int curTime = 0;

			if (!(playerStatus == 1000 || playerStatus == 1003)) {
			    if (mediaType == AudioType.MP3) {
			    	curTime = mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
			    } else {
			    	if (isStreaming) {
			    		curTime = (int) (streamNowTime - streamStartTime);
			    	}
			    }
			}

			// Positions of an hour or more are treated as 0, matching the cap in getDuration.
			if (curTime >= 3600 * 1000) {
				curTime = 0;
			}
			
			curTimeMilisec = Math.max(curTime, 0);
	    	
	    	int curTimeSeconds = curTimeMilisec / 1000;
			int curTimeMinutes = curTimeSeconds / 60;
			curTimeSeconds = curTimeSeconds % 60;

			String curString = String.format("%02d:%02d", curTimeMinutes, curTimeSeconds);
	    		
			// Keeps the text from passing the end, e.g. "03:06/03:05" becomes "03:05/03:05"; the
			// curTime extra is not clamped.
			if (totalTime > 0 && curTimeMilisec > totalTime) {
				curString = totalString;
			}

			timeText = curString + "/" + totalString;
		}
		
		intent.putExtra("playerStatus", playerStatus);
		intent.putExtra("curTime", curTimeMilisec);
		intent.putExtra("timeText", timeText);
		context.sendBroadcast(intent);
	}

	private int getDuration() {
		int duration = 0;
		if (!(playerStatus == 1000 || playerStatus == 1003)) {
			if (mediaType == AudioType.MP3) {
			    duration = (mediaPlayer != null) ? mediaPlayer.getDuration() : 0;
			    // MediaPlayer.getDuration can return -1 when no duration is available;
			    // sendStatusBroadcast clamps negatives to 0.
			    if (duration >= 3600 * 1000) {
			    	duration = 0;
			    }
			    return duration;
			} else {
				if (isStreaming) {
					try {
						File file = new File(currentPath);
						if (file.exists()) {
							long length = file.length();
							// E.g. 480000 bytes * 8 / 64000 = 60, and 60 * 1000 = 60000 ms. The
							// division truncates before the multiplication, so the estimate is in
							// whole seconds.
							duration = (int) ((length * 8L) / ((long) bitrate) * 1000);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		return duration;
	}

	final void startAacDecoder() {
		if (null == aacPlayer) {
        	aacPlayer = new com.spoledge.aacdecoder.a(aacListener, minBufferMs, maxBufferMs);
        	streamStartTime = 0;
        	streamNowTime = 0;
		}
        // The start time is stamped on every call, so the streaming position counts from the
        // latest start and not from decoder creation.
        streamStartTime = System.currentTimeMillis();
        aacPlayer.a(currentPath);
	}

	public final void stop() {
		if (mediaType == AudioType.MP3) {
			// The reset is handed to ToolUtil.runInBackground, and the timers are cancelled so
			// ProgressTimerTask stops before status 1003 is broadcast.
			ToolUtil.runInBackground(new ResetTask(MusicPlayer.this));
			cancelTimers();
			
			playerStatus = 1003;
			sendStatusBroadcast();
		} else {
			// For the other type nothing happens unless a decoder exists and isStreaming is set.
			if (null != aacPlayer && isStreaming) {
				aacPlayer.d();
				aacPlayer = null;
				
				playerStatus = 1003;
				sendStatusBroadcast();
			}
		}
    }

    public final void seek(int pos) {
		if (mediaPlayer != null) {
			mediaPlayer.seekTo(pos);
		}
	}

	public final void setSource(String url) {
		
		currentPath = url;

    	if (mediaPlayer != null) {
    		// The old player goes to ReleaseTask on ToolUtil.runInBackground, and a new
    		// MediaPlayer is created for every source.
    		ToolUtil.runInBackground(new ReleaseTask(MusicPlayer.this, mediaPlayer));
    	}
    	mediaPlayer = null;

    	mediaPlayer = new MediaPlayer();
    	
    	mediaPlayer.setOnPreparedListener(new PreparedListener(MusicPlayer.this));
    	mediaPlayer.setOnCompletionListener(new CompletionListener(MusicPlayer.this));
    	mediaPlayer.setOnSeekCompleteListener(new SeekCompleteListener(MusicPlayer.this));
    	mediaPlayer.setOnBufferingUpdateListener(new BufferingListener(MusicPlayer.this));
    	mediaPlayer.setOnVideoSizeChangedListener(new VideoSizeListener(MusicPlayer.this));
    	mediaPlayer.setOnErrorListener(new ErrorListener(MusicPlayer.this));
		
		// Preparation completes asynchronously, so play() has to wait until the player is
		// prepared; the listeners above receive the result.
		playerStatus = 1000;

        if (!TextUtils.isEmpty(url) && mediaPlayer != null && !mediaPlayer.isPlaying()) {
        	try {
	            mediaPlayer.setDataSource(url);
	            mediaPlayer.prepareAsync();
        	} catch (Exception e) {
        		e.printStackTrace();
        	}
        }
    }

	public final void play() {
    	try {
			if (mediaType == AudioType.MP3) {
			    if (mediaPlayer != null) {
			        mediaPlayer.start();
			        
			        if (null == timer) {
						timer = new Timer();
						progressTask = new ProgressTimerTask(MusicPlayer.this);
						// A timer is made only when none exists, so repeated play() calls do not
						// stack progress tasks; the first run is immediate.
						timer.schedule(progressTask, 0, statusDelay / 10);
					}
			        
			        playerStatus = 1001;
			        sendStatusBroadcast();
			    }
			} else {
				// Starts the decoder only while isStreaming is false.
				if (!isStreaming) {
					startAacDecoder();
				}
			}
    	} catch (IllegalStateException e) {
			e.printStackTrace();
			AppLog.error("MusicPlayerManager", e.toString());
		} catch (Exception e) {
			e.printStackTrace();
			AppLog.error("MusicPlayerManager", e.toString());
		}
    }

    public final void pause() {
    	try {
			AppLog.verbose("MusicPlayerManager", "pause...");
			
			if (mediaType == AudioType.MP3) {
				// Pausing a player that is not playing does nothing, not even a broadcast.
				if (mediaPlayer != null && mediaPlayer.isPlaying()) {
					mediaPlayer.pause();
					cancelTimers();

					playerStatus = 1002;
					sendStatusBroadcast();
				}
			} else {
				// Discarding the decoder makes the next play() build a new one in startAacDecoder;
				// this path sends no broadcast.
				if (null != aacPlayer && isStreaming) {
					playerStatus = 1003;
					aacPlayer.d();
					aacPlayer = null;
				}
			}
		} catch (Exception e) {
			AppLog.error("MusicPlayerManager", e.toString());
			e.printStackTrace();
		}
    }
}
