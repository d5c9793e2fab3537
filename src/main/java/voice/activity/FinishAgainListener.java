/*
 * Click handler for the "again" button on the KTVRecordFinish screen. It stops any merge still
 * running and waits briefly for the merger to go idle. It then starts a new KTVRecord activity for
 * the same song and local flag, and closes the current screen.
 */
package voice.activity;

import android.content.Intent;
import android.view.View;
import voice.global.AppLog;

final class FinishAgainListener implements View.OnClickListener {
      final KTVRecordFinish finish;

      FinishAgainListener(KTVRecordFinish argHost) {
          this.finish = argHost;
      }

      @Override
      public final void onClick(View v) {
          // 停止合并任务
          if (!finish.isMergeFinished && finish.recordMerger.isRunning()) {
              finish.recordMerger.stopMerger();
              int count = 0;
              // The wait is bounded at 100 sleeps of 10 ms, so about one second. If the merger is
              // still busy after that, the code goes on anyway. An interrupt is logged and the
              // loop keeps polling.
              while (!finish.recordMerger.isIdle() && count++ < 100) {
                  try {
                      Thread.sleep(10);
                  } catch (InterruptedException ex) {
                	   AppLog.logException(ex);
                  }
              }
          }

          // 重新开始录音
          AppLog.debug(finish.logTag, "btn_again --- isMergeFinished: " + finish.isMergeFinished);

          // These extras carry the song and local flag across, so the new recording screen reopens
          // the same track.
          Intent intent = new Intent(finish, KTVRecord.class);
          intent.putExtra("song", finish.song);
          intent.putExtra("local", finish.isLocal);
          finish.startActivity(intent);

          // 结束当前页面
          finish.finish();

      }
}
