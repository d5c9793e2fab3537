/*
 * Upload-button click handler for KTVRecordFinish. It refuses with a toast when the take is too
 * short. Otherwise it marks the upload as pending and disables share and save. It then uploads at
 * once when the merge is done, or leaves the upload to FinishHandler case 10.
 */
package voice.activity;

import android.view.View;
import android.widget.Toast;
import voice.global.AppLog;

final class FinishUploadListener implements View.OnClickListener {
      final KTVRecordFinish finish;

      FinishUploadListener(KTVRecordFinish argHost) {
          this.finish = argHost;
      }

      @Override
      public final void onClick(View v) {
          // isTimeEnough is set on the recording side. Without it, nothing changes apart from the
          // toast.
          if (!finish.isTimeEnough) {
              String message = finish.getString(2131296527);
              Toast.makeText(finish, message, Toast.LENGTH_SHORT).show();
          } else {
              finish.isReady = true;
              finish.shareButton.setEnabled(false);
              finish.saveButton.setEnabled(false);
              AppLog.debug(finish.logTag, "btn_upload --- isMergeFinished: "
                      + finish.isMergeFinished);
              // When the merge is unfinished, isReady makes FinishHandler save the record and open
              // the upload page after merging. Otherwise the record is saved at most once before
              // the upload page opens.
              if (!finish.isMergeFinished) {
                  finish.infoLayout.setVisibility(View.VISIBLE);
              } else {
            	  if (!finish.isSaved) {
            		  finish.saveRecord();
            	  }
            	  finish.gotoUploadPage();
              }
          }
      }
}
