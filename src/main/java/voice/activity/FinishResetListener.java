/*
 * Dialog handler that abandons the finish screen. It clears every pending-action flag first, so a
 * merge-done message arriving during shutdown triggers no save, upload, mixer or playback. It then
 * stops a running merge, waits up to about one second for the merger to go idle, and closes the
 * activity.
 */
package voice.activity;

import android.content.DialogInterface;
import voice.global.AppLog;

final class FinishResetListener implements DialogInterface.OnClickListener {
      final KTVRecordFinish finish;

      FinishResetListener(KTVRecordFinish argHost) {
          this.finish = argHost;
      }
      
      @Override
      public final void onClick(DialogInterface arg0, int arg1) {
          // 取消等待状态
          finish.isReady = false;
          finish.needsSave = false;
          finish.isPlayingBack = false;
          finish.isMixerOpen = false;

          // 停止合并任务
          if (!finish.isMergeFinished && finish.recordMerger.isRunning()) {
              finish.recordMerger.stopMerger();
              int count = 0;
              // This is bounded at 100 polls of 10 ms. A merger that is still busy does not block
              // the close.
              while (!finish.recordMerger.isIdle() && count++ < 100) {
                  try {
                      Thread.sleep(10);
                  } catch (InterruptedException ex) {
                	  AppLog.logException(ex);
                  }
              }
          }

          // 关闭当前页面
          finish.finish();
      }
}
