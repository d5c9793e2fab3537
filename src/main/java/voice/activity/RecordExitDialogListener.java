/*
 * Exit-dialog handler for KTVRecord. It marks the record finished, stops recording, releases the
 * score engine and closes the activity; unlike the cancel dialog, it never calls finishRecord.
 */
package voice.activity;

import android.content.DialogInterface;

final class RecordExitDialogListener implements DialogInterface.OnClickListener {
        final KTVRecord record;

        RecordExitDialogListener(KTVRecord argHost) {
            this.record = argHost;
        }

        @Override
        public final void onClick(DialogInterface dialog, int which) {
        	KTVRecord.markFinished(record);
        	KTVRecord.stopRecord(record);
            record.scoreEngine.release();
            record.finish();
        }
}
