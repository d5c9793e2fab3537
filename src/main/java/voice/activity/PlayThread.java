/*
 * Starts playback of the merged temporary music from startPosition on a background thread. It
 * initialises RecordMedia with the work handler and totalTime only while seekReady is false, stops
 * any current playback, clears mergeActive, cancels the old monitorThread and starts a new
 * ShowTimeThread at the same position, then plays the file from getTempMusicPath. The merger,
 * monitorThread and recordManager it sets are shared fields on the mixer.
 */
package voice.activity;

import com.almefen.audio.RecordManager;
import com.almefen.audio.RecordMedia;
import voice.global.AppLog;

final class PlayThread extends Thread {
    private final int startPosition;
    final KTVRecordMixer mixer;

    PlayThread(KTVRecordMixer ktvrecordmixer, int i) {
        super();
        mixer = ktvrecordmixer;
        startPosition = i;
    }

    @Override
    public final void run() {
        AppLog.debug(mixer.logTag, "start play Thread. ");
        if (mixer.merger == null) {
            mixer.merger = RecordMedia.getInstance();
        }
        if (!mixer.seekReady) {
            mixer.merger.init(mixer.workHandler, mixer.totalTime);
            KTVRecordMixer.markSeekReady(mixer);
        }
        if (mixer.merger.isPlaying()) {
            mixer.merger.stop();
        }
        mixer.mergeActive = false;
        KTVRecordMixer.cancelThread(mixer.monitorThread);
        mixer.monitorThread = new ShowTimeThread(this, startPosition);
        mixer.monitorThread.start();
        if (mixer.recordManager == null) {
            mixer.recordManager = RecordManager.getInstance();
        }
        RecordMedia recordmedia = mixer.merger;
        String s = mixer.recordManager.getTempMusicPath();
        recordmedia.play(s, startPosition);
    }
}
