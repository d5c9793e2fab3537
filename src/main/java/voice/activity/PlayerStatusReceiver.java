/*
 * Applies playback broadcasts to the WorkListen2 player screen. The extras carry curTime,
 * totalSeconds, timeText and playerStatus. Progress ends a switch, sends message 1004 about every
 * 5 s, and sends 1005 once past 30 s and once past 60 s. The status then decides how the play
 * flag, time labels, lyrics and progress bar change. lastPlayPosition is stored last, so the next
 * broadcast can detect a jump back.
 */
package voice.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import voice.util.ToolUtil;

final class PlayerStatusReceiver extends BroadcastReceiver {
    final WorkListen2 owner;

    PlayerStatusReceiver(final WorkListen2 listen) {
        this.owner = listen;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // getExtras is used without a null check, so each broadcast must carry extras.
        final Bundle extras = intent.getExtras();
        final String string = extras.getString("timeText");
        this.owner.curTime = extras.getInt("curTime");
        this.owner.totalSeconds = extras.getInt("totalSeconds");
        if (this.owner.curTime > 0) {
            // The first progress of a work switched to ends the switch; its listen is counted
            // anew.
            if (this.owner.isSwitching) {
                WorkListen2.clearSwitching(this.owner);
                this.owner.firstMilestoneReached = false;
                this.owner.secondMilestoneReached = false;
            }
            this.owner.lastRemoteTime = System.currentTimeMillis();
            // Message 1004 goes out only once 5000 ms have passed since lastLocalTime, which then
            // moves up. Broadcasts every second therefore give one 1004 about every five seconds.
            if (this.owner.lastRemoteTime - this.owner.lastLocalTime >= 5000L) {
                this.owner.handler.sendEmptyMessage(1004);
                this.owner.lastLocalTime = this.owner.lastRemoteTime;
            }
            // Fires once after 30 s of playback.
            if (this.owner.curTime > 30000 && !this.owner.firstMilestoneReached) {
                this.owner.dataHandler.sendEmptyMessage(1005);
                this.owner.firstMilestoneReached = true;
            }
            // Fires once after 60 s; both milestone flags are reset after a switch, so a
            // switched-to work can send 1005 twice again.
            if (this.owner.curTime > 60000 && !this.owner.secondMilestoneReached) {
                this.owner.dataHandler.sendEmptyMessage(1005);
                this.owner.secondMilestoneReached = true;
            }
        }
        // initialPlayState is overwritten with the latest status on every broadcast.
        this.owner.initialPlayState = extras.getInt("playerStatus");
        switch (this.owner.initialPlayState) {
            // Status 1000 clears isPlaying and splits timeText into its first segment for the play
            // time and its second for the total time.
            case 1000:
                this.owner.isPlaying = false;
                this.owner.playTimeView.setText(WorkListen2.getFirstSegment(string));
                this.owner.totalTimeView.setText(WorkListen2.getSecondSegment(string));
                WorkListen2.updatePlayStatus(this.owner, this.owner.initialPlayState);
                break;
            case 1002:
                this.owner.isPlaying = false;
                WorkListen2.updatePlayStatus(this.owner, this.owner.initialPlayState);
                break;
            // Status 1003 also cancels the notification after updating the play status.
            case 1003:
                this.owner.isPlaying = false;
                WorkListen2.updatePlayStatus(this.owner, this.owner.initialPlayState);
                ToolUtil.cancelNotification(this.owner);
                break;
            // Status 1005 hands the extras to switchWork and leaves isPlaying and the time labels
            // untouched.
            case 1005:
                WorkListen2.switchWork(this.owner, extras);
                break;
            case 1001:
                // Playing again after a seek ends the seek.
                if (this.owner.isSeeking) {
                    WorkListen2.clearSeeking(this.owner);
                }
                this.owner.isPlaying = true;
                if (this.owner.loadingView.getVisibility() == View.VISIBLE) {
                    this.owner.loadingView.setVisibility(View.GONE);
                }
                this.owner.playTimeView.setText(WorkListen2.getFirstSegment(string));
                this.owner.totalTimeView.setText(WorkListen2.getSecondSegment(string));
                WorkListen2.updatePlayStatus(this.owner, this.owner.initialPlayState);
                // When the position went back, e.g. from 90000 to 20000 ms, the lyric view is
                // reset and moved to curTime before message 1008 is sent.
                if (this.owner.lyricLoaded) {
                    if (this.owner.lyricReady && this.owner.lastPlayPosition > this.owner.curTime) {
                        this.owner.lyricView.resetCurrentLine();
                        this.owner.lyricView.updatePosition(this.owner.curTime);
                    }
                    this.owner.handler.sendEmptyMessage(1008);
                }
                this.owner.durationTimeView.setText(WorkListen2.getSecondSegment(string));
                this.owner.elapsedTimeView.setText(WorkListen2.getFirstSegment(string));
                if (this.owner.curTime > 0 && this.owner.totalSeconds > 0) {
                    if (!this.owner.isSeeking) {
                        // curTime is in ms and totalSeconds in s, and curTime / 1000 is integer
                        // division. For example, 45500 ms of a 180 s work gives 45 * 100.0 / 180 =
                        // 25.
                        this.owner.progressBar.setProgress((int)Math.floor(this.owner.curTime / 1000 * 100.0 / this.owner.totalSeconds));
                        break;
                    }
                    // while seeking, lastPlayPosition keeps its previous value
                    return;
                }
                break;
        }
        // Statuses not listed above only update lastPlayPosition.
        this.owner.lastPlayPosition = this.owner.curTime;
    }
}
