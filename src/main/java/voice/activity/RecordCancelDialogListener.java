package voice.activity;

import android.content.DialogInterface;

final class RecordCancelDialogListener implements DialogInterface.OnClickListener {
        final KTVRecord record;

        RecordCancelDialogListener(KTVRecord argHost) {
            this.record = argHost;
        }

        /**
         * Stops the recorder and playback and releases the score engine, then saves.
         */
        @Override
        public final void onClick(DialogInterface dialog, int which) {
            KTVRecord.stopRecord(record);
            record.scoreEngine.release();
            KTVRecord.finishRecord(record);
        }
}
