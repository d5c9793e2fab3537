package voice.activity;

import android.content.DialogInterface;

final class RecordCancelDialogListener implements DialogInterface.OnClickListener {
        final KTVRecord record;

        RecordCancelDialogListener(KTVRecord argHost) {
            this.record = argHost;
        }

        /**
         * Releases the recorder and score engine, then saves; playback is not stopped on this
         * path.
         */
        @Override
        public final void onClick(DialogInterface dialog, int which) {
            KTVRecord.markFinished(record);
            record.scoreEngine.release();
            KTVRecord.finishRecord(record);
        }
}
