/*
 * Restart-button handler for KTVRecord, throttled by scoreWindowMs. It stops the current take and
 * replaces the score engine with a fresh AudioRecorder writing to the temp path. For online songs
 * it reloads the lyric score, then starts recording again.
 */
package voice.activity;

import android.view.View;
import android.widget.Toast;
import com.player.AudioRecorder;
import com.almefen.audio.RecordManager;

final class RecordStartClickListener implements View.OnClickListener {
      final KTVRecord record;

      RecordStartClickListener(KTVRecord argHost) {
          this.record = argHost;
      }

      @Override
      public final void onClick(View v) {
    	  // lastTimestamp moves only on accepted clicks. With a scoreWindowMs of 1000, for
    	  // example, a second tap 600 ms later gets the toast and does not restart.
    	  if (System.currentTimeMillis() - record.lastTimestamp > record.scoreWindowMs) {
              record.lastTimestamp = System.currentTimeMillis();
              KTVRecord.stopRecord(record);
              record.scoreEngine.release();
              // The old engine is released before the new one is created. The new engine reports
              // to workHandler, which routes its messages to KTVRecord.handleWorkMessage.
              record.scoreEngine = new AudioRecorder(record.workHandler, RecordManager.getTempRecordPath());
              if (!record.isLocal) {
                  record.scoreEngine.loadScore(record.lyricPath);
              }
              record.startRecording();
          } else {
              Toast.makeText(record, record.getString(2131296279), Toast.LENGTH_SHORT).show();
          }
      }
}
