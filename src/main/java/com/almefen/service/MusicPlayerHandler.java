/*
 * Pauses or resumes the shared MusicPlayer in response to messages from the
 * PhoneListenerController that MusicPlayerService creates with this handler. Messages 11 and 14
 * pause a player whose status is 1001, and message 12 resumes one whose status is 1002. Any other
 * what is ignored, and player exceptions are logged and swallowed.
 */
package com.almefen.service;

import android.os.Handler;
import android.os.Message;

import voice.global.AppLog;

final class MusicPlayerHandler extends Handler {

    final MusicPlayerService service;

    MusicPlayerHandler(MusicPlayerService service) {
        this.service = service;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        try {
            switch (msg.what) {
                case 11:
                case 14:
                    if (null != this.service.player && this.service.player.playerStatus == 1001) {
                        this.service.player.pause();
                    }
                    break;
                case 12:
                    if (null != this.service.player && this.service.player.playerStatus == 1002) {
                        this.service.player.play();
                    }
                    break;
            }
        } catch (Exception e) {
            AppLog.error("MusicPlayerService", e.toString());
            e.printStackTrace();
        }
    }

}
