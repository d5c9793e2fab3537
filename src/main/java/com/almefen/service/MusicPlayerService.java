/*
 * Runs background playback for the MusicPlayer singleton. onStartCommand turns action codes in the
 * intent extras into player calls and stores the current song, work and local record. changeTrack
 * moves through AppStatus's playlist and broadcasts status 1005. MusicPlayerReceiver and
 * MusicPlayerHandler act on this state through package-private fields. onCreate registers the
 * receiver and starts phone monitoring with the handler, and onDestroy undoes both.
 */
package com.almefen.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;

import com.almefen.audio.MusicPlayer;

import voice.entity.Record;
import voice.entity.Song;
import voice.entity.UserWork;
import voice.global.AppStatus;
import voice.util.PhoneListenerController;

public class MusicPlayerService extends Service {

    private final String logTag = "MusicPlayerService";

    private PhoneListenerController playbackMonitor;
    private MusicPlayerReceiver receiver = null;

    Handler handler = new MusicPlayerHandler(this);

    MusicPlayer player;

    boolean isLocalRecord = false;
    Song currentSong;
    UserWork currentWork;
    Record localRecord;

    /**
     * Set by changeTrack before it stops the player and cleared by action 80004.
     * MusicPlayerReceiver loads a source on status 1003 only while it is true.
     */
    boolean isPlaying = false;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.player = MusicPlayer.getInstance(this);
        this.receiver = new MusicPlayerReceiver(this);
        IntentFilter intentFilter = new IntentFilter("zalveren.sina.voice.MusicPlayerNotification");
        registerReceiver(this.receiver, intentFilter);
        this.playbackMonitor = new PhoneListenerController(this, this.handler);
        this.playbackMonitor.startListening();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.receiver != null) {
            unregisterReceiver(this.receiver);
            this.receiver = null;
        }
        if (this.playbackMonitor != null) {
            this.playbackMonitor.stopListening();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (null != intent) {
            Bundle bundle = intent.getExtras();
            if (null != bundle) {
                // A missing action reads as 0 and matches no case, though a song extra is still
                // stored.
                int action = bundle.getInt("action");
                String musicUrl = "";
                if (bundle.containsKey("song")) {
                    this.currentSong = (Song) bundle.getSerializable("song");
                }
                if (bundle.containsKey("musicurl")) {
                    musicUrl = bundle.getString("musicurl");
                }
                switch (action) {
                    // Stores the record and work that the receiver and notifications later read,
                    // then loads musicUrl into the player.
                    case 80001: {
                        this.isLocalRecord = bundle.getBoolean("isLocalRecord");
                        if (this.isLocalRecord) {
                            this.localRecord = (Record) bundle.get("record");
                        }
                        this.currentWork = (UserWork) bundle.get("work");
                        this.player.setSource(musicUrl);
                        break;
                    }
                    case 80002:
                        this.player.play();
                        break;
                    case 80003:
                        this.player.pause();
                        break;
                    case 80004:
                        // Cleared before stopping, so a 1003 broadcast that follows is not taken
                        // as a cue to load another source.
                        this.isPlaying = false;
                        this.player.stop();
                        break;
                    case 80005:
                        int seekSeconds = bundle.getInt("seekPosition");
                        // seekPosition is in seconds and the player takes milliseconds, so 90
                        // becomes 90000.
                        this.player.seek(seekSeconds * 1000);
                        break;
                    case 80006:
                        int direction = bundle.getInt("direction");
                        this.changeTrack(direction);
                        break;
                }
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Synchronized on the service instance. A change of -1 or 1 steps through the playlist with
     * wrap-around: index 0 with -1 goes to size-1, and index size-1 with 1 goes to 0. A change of
     * 0, or a local record, keeps the track. An empty playlist makes get throw, and the catch then
     * skips the broadcast and the stop.
     */
    final synchronized void changeTrack(int change) {
        int index = AppStatus.getInstance().playlistIndex;
        try {
            switch (change) {
                case -1:
                case 1:
                    if (!this.isLocalRecord) {
                        int targetIndex = index + change;
                        if (targetIndex < 0) {
                            targetIndex = AppStatus.getInstance().playlist.size() - 1;
                        }
                        if (targetIndex >= AppStatus.getInstance().playlist.size()) {
                            targetIndex = 0;
                        }
                        AppStatus.getInstance().playlistIndex = targetIndex;
                        this.currentWork = AppStatus.getInstance().playlist.get(targetIndex);
                        this.currentSong = this.currentWork.song;
                    }
                    break;
            }
            // Announces the chosen work with status 1005 on the same action this service's
            // receiver listens on.
            Intent intent = new Intent("zalveren.sina.voice.MusicPlayerNotification");
            intent.putExtra("isLocalRecord", this.isLocalRecord);
            if (this.isLocalRecord) {
                intent.putExtra("record", this.localRecord);
                intent.putExtra("work", this.currentWork);
            } else {
                intent.putExtra("work", this.currentWork);
            }
            intent.putExtra("playerStatus", 1005);
            sendBroadcast(intent);

            // Set before stop, so a following 1003 status makes the receiver load the new current
            // work.
            this.isPlaying = true;
            this.player.stop();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
