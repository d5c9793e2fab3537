package voice.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import voice.util.ToolUtil;

/**
 * Handles player status broadcasts. The intent must carry extras. Missing int keys read as 0, so a
 * missing curTime skips the whole progress block.
 */
final class PlayerStatusReceiver extends BroadcastReceiver {
    final WorkListen2 owner;

    PlayerStatusReceiver(final WorkListen2 listen) {
        this.owner = listen;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        final Bundle extras = intent.getExtras();
        final String string = extras.getString("timeText");
        this.owner.curTime = extras.getInt("curTime");
        this.owner.totalSeconds = extras.getInt("totalSeconds");
        // curTime is in milliseconds. The progress formula below divides it by 1000 to compare it
        // with totalSeconds.
        if (this.owner.curTime > 0) {
            if (!this.owner.playStarted) {
                WorkListen2.setPlaying(this.owner, true);
                WorkListen2.onPlaybackStarted(this.owner);
            }
            this.owner.currentMillis = System.currentTimeMillis();
            // Sends message 1004 at most once every 5000 ms of wall-clock time.
            if (this.owner.currentMillis - this.owner.lastSyncMillis >= 5000L) {
                this.owner.handler.sendEmptyMessage(1004);
                this.owner.lastSyncMillis = this.owner.currentMillis;
            }
            // Fires after 30 s of playback. Repeats are stopped only by firstMilestoneReached,
            // which this receiver never sets itself.
            if (this.owner.curTime > 30000 && !this.owner.firstMilestoneReached) {
                this.owner.countHandler.sendEmptyMessage(1005);
                WorkListen2.onFirstMilestone(this.owner);
            }
            // Same pattern as above, after 60 s, guarded by secondMilestoneReached.
            if (this.owner.curTime > 60000 && !this.owner.secondMilestoneReached) {
                this.owner.countHandler.sendEmptyMessage(1005);
                WorkListen2.onSecondMilestone(this.owner);
            }
        }
        this.owner.playerStatus = extras.getInt("playerStatus");
        switch (this.owner.playerStatus) {
            case 1000:
                this.owner.isPlaying = false;
                this.owner.elapsedText.setText(WorkListen2.formatElapsed(string));
                this.owner.remainingText.setText(WorkListen2.formatRemaining(string));
                WorkListen2.updatePlayerStatus(this.owner, this.owner.playerStatus);
                break;
            case 1002:
                this.owner.isPlaying = false;
                WorkListen2.updatePlayerStatus(this.owner, this.owner.playerStatus);
                break;
            case 1003:
                this.owner.isPlaying = false;
                WorkListen2.updatePlayerStatus(this.owner, this.owner.playerStatus);
                ToolUtil.cancelNotification(this.owner);
                break;
            case 1005:
                WorkListen2.handleStatusUpdate(this.owner, extras);
                break;
            case 1001:
                if (this.owner.resumePending) {
                    WorkListen2.resumePlayback(this.owner);
                }
                this.owner.isPlaying = true;
                // 0 is View.VISIBLE.
                if (this.owner.loadingView.getVisibility() == 0) {
                    this.owner.loadingView.setVisibility(android.view.View.GONE);
                }
                this.owner.elapsedText.setText(WorkListen2.formatElapsed(string));
                this.owner.remainingText.setText(WorkListen2.formatRemaining(string));
                WorkListen2.updatePlayerStatus(this.owner, this.owner.playerStatus);
                if (this.owner.syncEnabled) {
                    // A position lower than the last one means playback moved backwards. The
                    // lyrics are reset and realigned.
                    if (this.owner.lyricsReady && this.owner.lastCurTime > this.owner.curTime) {
                        this.owner.lyricView.reset();
                        WorkListen2.seekToResumePoint(this.owner);
                    }
                    this.owner.handler.sendEmptyMessage(1008);
                }
                this.owner.miniRemainingText.setText(WorkListen2.formatRemaining(string));
                this.owner.miniElapsedText.setText(WorkListen2.formatElapsed(string));
                if (this.owner.curTime > 0 && this.owner.totalSeconds > 0) {
                    if (!this.owner.isSeeking) {
                        // Integer seconds are taken first. For example, curTime 45500 and
                        // totalSeconds 180 gives 45 * 100.0 / 180, which is 25.
                        this.owner.miniProgressBar.setProgress((int)Math.floor(this.owner.curTime / 1000 * 100.0 / this.owner.totalSeconds));
                        break;
                    }
                    // while seeking, lastCurTime keeps its previous value
                    return;
                }
                break;
        }
        // Statuses not listed above only update lastCurTime.
        this.owner.lastCurTime = this.owner.curTime;
    }
}
