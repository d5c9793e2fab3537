/*
 * Polls the player every 300 ms and reports progress through the mixer's message handler while
 * mergeActive stays true. Code 1236 is sent only after the position advances at least 300 past the
 * last sent one without passing totalTime, and 20068 once the position reaches totalTime. The loop
 * ends when mergeActive is cleared or mergeStopped is set.
 */
package voice.activity;

import voice.global.AppLog;

final class ShowTimeThread extends Thread {
    final PlayThread playThread;
    private final int startPosition;

    ShowTimeThread(PlayThread playthread, int i) {
        super();
        playThread = playthread;
        startPosition = i;
    }

    @Override
    public final void run() {
        super.run();
        AppLog.debug(playThread.mixer.logTag, (new StringBuilder()).append("start showTime Thread. isRun:").append(playThread.mixer.mergeActive).toString());
        playThread.mixer.mergeActive = true;
        KTVRecordMixer ktvrecordmixer = playThread.mixer;
        // Both positions start at the playback start, so the first update comes only after 300
        // more of progress.
        playThread.mixer.lastPosition = startPosition;
        ktvrecordmixer.seekPosition = startPosition;
        // poll the playback position every 300 ms until stopped or finished
        do {
            if (!playThread.mixer.mergeActive) {
                break;
            }
            try {
                Thread.sleep(300L);
                if (playThread.mixer.mergeStopped) {
                    break;
                }
                if (playThread.mixer.merger.isPlaying()) {
                    playThread.mixer.seekPosition = playThread.mixer.merger.getCurrentPosition();
                    // For example, with lastPosition 1000 a reading of 1250 is skipped, while 1320
                    // is sent and becomes the new lastPosition.
                    if (playThread.mixer.seekPosition - playThread.mixer.lastPosition >= 300 && playThread.mixer.seekPosition <= playThread.mixer.totalTime) {
                        playThread.mixer.messageHandler.sendEmptyMessage(1236);
                        playThread.mixer.lastPosition = playThread.mixer.seekPosition;
                    }
                }
                // This check runs on each pass even when not playing, so 20068 repeats every 300
                // ms until mergeActive is cleared or mergeStopped is set.
                if (playThread.mixer.seekPosition >= playThread.mixer.totalTime) {
                    AppLog.debug(playThread.mixer.logTag, (new StringBuilder()).append("start showTime Thread. recordTime:").append(playThread.mixer.totalTime).append(", curPhotoTime:").append(playThread.mixer.seekPosition).toString());
                    playThread.mixer.messageHandler.sendEmptyMessage(20068);
                }
            } catch (InterruptedException interruptedexception) {
                AppLog.logException(interruptedexception);
            }
        } while (true);
    }
}
