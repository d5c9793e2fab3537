/*
 * Click handler that, for online songs only, pauses recording and shows a RecordPopup for the song
 * over the root view. The popup's PopupCallback resumes recording on dismiss.
 */
package voice.activity;

import android.view.View;
import voice.view.RecordPopup;

final class ShowPopupListener implements View.OnClickListener {
      final KTVRecord record;

      ShowPopupListener(KTVRecord argHost) {
          this.record = argHost;
      }
    
      @Override
	  public final void onClick(View v) {
          if (!record.isLocal) {
        		  record.pauseRecording();
	          record.popupView = new RecordPopup(record, record.song);
	          // The dismiss listener is set before the popup is shown, so dismissing it always
	          // clears popupView and may resume recording.
	          record.popupView.setDismissListener(new PopupCallback(this));
	          record.popupView.onShowAt(record.rootView);
          }
      }
}
