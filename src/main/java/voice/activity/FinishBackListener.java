/*
 * Back-button click handler that hands the click to KTVRecordFinish.handleBack.
 */
package voice.activity;

import android.view.View;

final class FinishBackListener implements View.OnClickListener {
      final KTVRecordFinish finish;

      FinishBackListener(KTVRecordFinish argHost) {
          this.finish = argHost;
      }

      @Override
      public final void onClick(View v) {
          finish.handleBack();
      }
}
