/*
 * Reacts to broadcasts on the action MusicPlayerService registers it for, switching on their
 * playerStatus extra. Status 1004 moves on through the service's changeTrack. Status 1003 acts
 * only while the service's isPlaying flag is set: it refreshes the notification if needed and
 * gives the player the current work's audio path. changeTrack's own 1005 broadcast arrives here
 * too and matches no case.
 */
package com.almefen.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.almefen.audio.ListenCache;

import java.io.File;

import voice.global.AppStatus;
import voice.util.EntityCache;
import voice.util.ToolUtil;

final class MusicPlayerReceiver extends BroadcastReceiver {

    final MusicPlayerService service;

    MusicPlayerReceiver(MusicPlayerService service) {
        this.service = service;
    }

    @Override
    public final void onReceive(Context mContext, Intent mIntent) {

        Bundle bundle = mIntent.getExtras();
        // A missing playerStatus reads as 0, which no case handles, so the broadcast is ignored.
        int playerStatus = bundle.getInt("playerStatus");

        switch (playerStatus) {
            // In the foreground with playMode 1 (repeat one) the track stays (0). In the foreground
            // with playMode 0 it advances (1). In the background it stays.
            case 1004: {
                if (AppStatus.inForeground) {
                    int mode;
                    if (AppStatus.playMode != 0) {
                        mode = 0;
                    } else {
                        mode = 1;
                    }
                    service.changeTrack(mode);
                } else {
                    service.changeTrack(0);
                }
                break;
            }
            // isPlaying is set by changeTrack just before it stops the player, and it is cleared
            // by the service's 80004 stop action.
            case 1003: {
                if (service.isPlaying) {

                    // 更新Notification
                    if (AppStatus.playerExited == 1) {
                        ToolUtil.cancelNotification(service);
                        final Intent intent = new Intent();
                        if (this.service.isLocalRecord) {
                            intent.putExtra("record", this.service.localRecord);
                            intent.putExtra("work", this.service.currentWork);
                        } else {
                            intent.putExtra("work", this.service.currentWork);
                        }
                        if (service.currentSong != null) {
                            ToolUtil.showNotification(service, service.currentWork.song.getName(),
                                    service.currentWork.singer.nickname, intent,
                                    service.currentWork.singer.getHeadPhoto100());
                        }
                    }

                    if (service.currentSong != null) {
                        String workPath = null;

                        // A local record plays from its work's recordPath. Otherwise a cached
                        // listen file for the work id is used if it exists on disk; for example,
                        // work 42 with a cached file present plays that file. The work's workPath
                        // is the fallback, and with no currentWork the path stays null.
                        if (this.service.isLocalRecord && this.service.localRecord != null && this.service.currentWork != null) {
                            workPath = this.service.currentWork.recordPath;
                        } else if (this.service.currentWork != null) {
                            ListenCache audioCache = EntityCache.getInstance().store;
                            String cacheWorkPath = audioCache.getListenFilePath(String.valueOf(service.currentWork.workId));
                            if (!TextUtils.isEmpty(cacheWorkPath) && (new File(cacheWorkPath)).exists()) {
                                workPath = cacheWorkPath;
                            }
                            if (TextUtils.isEmpty(workPath)) {
                                workPath = this.service.currentWork.workPath;
                            }
                        }

                        service.player.setSource(workPath);
                    }
                }
                break;
            }
        }
    }

}
