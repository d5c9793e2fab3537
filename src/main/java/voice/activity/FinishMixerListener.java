/*
 * Click handler for the mixer button on KTVRecordFinish. It opens the mixer page only when no save
 * or upload has been requested or done. It records isMixerOpen so that FinishHandler can also
 * reopen the mixer once a merge finishes.
 */
package voice.activity;

import android.view.View;
import voice.global.AppLog;

final class FinishMixerListener implements View.OnClickListener {
      final KTVRecordFinish finish;

      FinishMixerListener(KTVRecordFinish argHost) {
          this.finish = argHost;
      }

      @Override
      public final void onClick(View arg0) {
          // 录音是否在保存中或已保存
          if (finish.isSaved || finish.needsSave || finish.isReady) {
              finish.shareButton.setEnabled(false);
          } else {
              finish.isMixerOpen = true;
              AppLog.error(finish.logTag, "btn_mixer --- isMergeFinished: " + finish.isMergeFinished);
              finish.gotoMixerPage();
          }

      }
}
