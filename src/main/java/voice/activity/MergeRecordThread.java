/*
 * Runs one merge of the recorded voice with the song's music on a background thread. It resolves
 * the temporary recording path, the music source, the final record path and the temporary
 * merged-music path, stops any merge AudioMerger is still running, then hands all paths with the
 * mixer's offsetMs, ratio and themeIndex to mergeFile. Nothing happens when mixer.song is null.
 * The recordManager, audioMerger and ratio fields filled in here live on the mixer and are read by
 * its other threads and handlers.
 */
package voice.activity;

import com.player.AudioMerger;
import com.almefen.audio.RecordManager;
import com.almefen.audio.SongCache;
import voice.global.AppLog;

final class MergeRecordThread extends Thread {
    final KTVRecordMixer mixer;

    MergeRecordThread(KTVRecordMixer ktvrecordmixer) {
        super();
        mixer = ktvrecordmixer;
    }

    @Override
    public final void run() {
        super.run();
        AppLog.debug(mixer.logTag, "start merge Thread. ");
        if (mixer.song != null) {
            if (mixer.recordManager == null) {
                mixer.recordManager = RecordManager.getInstance();
            }
            SongCache.getInstance();
            String s = mixer.recordManager.getTempRecordPath();
            String s1 = "";
            // A local song is read straight from its musicUrl; otherwise the cached music file is
            // looked up by the song id turned into a string.
            if (mixer.localSong) {
                s1 = mixer.song.musicUrl;
            } else {
                String s2 = (new StringBuilder()).append("").append(mixer.song.songId).toString();
                s1 = SongCache.getMusicPath(s2);
            }
            String s3 = mixer.recordManager.getRecordPath(mixer.recordId);
            String s4 = mixer.recordManager.getTempMusicPath();
            if (mixer.audioMerger == null) {
                mixer.audioMerger = AudioMerger.getInstance(mixer.workHandler);
            }
            // A merge already in progress is asked to stop and polled for idleness before the new
            // one begins; after 100 checks the new merge starts anyway.
            if (mixer.audioMerger.isRunning()) {
                mixer.audioMerger.stopMerger();
                // wait up to about one second for the running merge to stop
                int i = 0;
                do {
                    if (mixer.audioMerger.isIdle() || i >= 100) {
                        break;
                    }
                    i++;
                    try {
                        Thread.sleep(10L);
                    } catch (InterruptedException interruptedexception) {
                        AppLog.logException(interruptedexception);
                    }
                } while (true);
            }
            AppLog.info(mixer.logTag, (new StringBuilder()).append("mergeRecord tempRecordCachePath:").append(s).append(", musicCachePath:").append(s1).toString());
            // For example, recordVolume 1 and musicVolume 7 give a ratio of 0.7.
            mixer.ratio = mixer.recordVolume * mixer.musicVolume * 0.1F;
            AppLog.error(mixer.logTag, (new StringBuilder()).append("mergeRecord offset:").append(mixer.offsetMs).append(", volume:").append(mixer.ratio).toString());
            AppLog.info(mixer.logTag, (new StringBuilder()).append("mergeRecord recordPath:").append(s3).append(", mixerSelect:").append(mixer.themeIndex).toString());
            // Theme, offset and volume go to KTVRecordFinish's static recordManager before the
            // merge begins, and the mixer's progress percent is reset.
            KTVRecordFinish.recordManager.setStatus(mixer.themeIndex, mixer.offsetMs, mixer.musicVolume);
            KTVRecordMixer.resetPercent(mixer);
            mixer.audioMerger.mergeFile(s, s1, s3, mixer.offsetMs, mixer.ratio, mixer.themeIndex, s4);
        }
    }
}
