/*
 * Click handler for the record panel that opens the exit dialog, except while the recording is
 * already stopping.
 */
package voice.activity;

import android.view.View;

final class RecordPanelClickListener implements View.OnClickListener {
      final KTVRecord record;

      RecordPanelClickListener(KTVRecord argHost) {
          this.record = argHost;
      }
      
      @Override
      public final void onClick(View v) {
          if (!record.stopping) {
        	  record.showExitDialog();
          }
      }
}
