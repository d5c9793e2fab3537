package voice.activity;

import android.view.View;

final class RecordStopClickListener implements View.OnClickListener {
      final KTVRecord record;

      RecordStopClickListener(KTVRecord argHost) {
          this.record = argHost;
      }

      @Override
      public final void onClick(View v) {
          // At 60000 ms of playback or less, only a tip is shown. Past that, playback and scoring
          // stop (a take past 60 s is long enough), and saving happens only when stopping is set.
          if (record.player.mediaPlayer.getCurrentPosition() <= 60000) {
              String tip = record.getString(2131296515);
              KTVRecord.showMessageDialog(record, tip);
          } else {
              KTVRecord.setTimeEnough(record);
              KTVRecord.stopRecord(record);
              KTVRecord.checkTimeEnough(record);
              if (!record.stopping) {
                  String tip = record.getString(2131296516);
                  KTVRecord.showMessageDialog(record, tip);
              } else {
            	  KTVRecord.finishRecord(record);
              }
          }

      }
}
