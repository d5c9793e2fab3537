/*
 * Save-button click handler for KTVRecordFinish. It saves at once when the merge is done;
 * otherwise it defers the save to FinishHandler through the needsSave flag.
 */
package voice.activity;

import android.view.View;
import android.widget.Toast;
import voice.global.AppLog;

final class FinishSaveListener implements View.OnClickListener {
      final KTVRecordFinish finish;

      FinishSaveListener(KTVRecordFinish argHost) {
          this.finish = argHost;
      }

      @Override
      public final void onClick(View v) {
          finish.needsSave = true;
          finish.shareButton.setEnabled(false);

          AppLog.debug(finish.logTag, "btn_save on click --- isMergeFinished: " + finish.isMergeFinished);
          // When the merge is unfinished, only the waiting overlay appears. FinishHandler case 10
          // later sees needsSave and saves, showing the same toast.
          if (!finish.isMergeFinished) {
              // 加载动画
              finish.infoLayout.setVisibility(View.VISIBLE);
          } else {
        	  finish.saveRecord();
              Toast.makeText(finish, finish.getString(2131296523), Toast.LENGTH_SHORT).show();
          }
      }
}
