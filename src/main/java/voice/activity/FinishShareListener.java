/*
 * Share-button click handler for KTVRecordFinish. It starts playback when the merge is done, or
 * otherwise waits for FinishHandler to start it.
 */
package voice.activity;

import android.view.View;
import android.widget.Toast;

final class FinishShareListener implements View.OnClickListener {
      final KTVRecordFinish finish;

      FinishShareListener(KTVRecordFinish argHost) {
          this.finish = argHost;
      }

      @Override
      public final void onClick(View arg0) {
          // The flag is set before branching so that FinishHandler case 10 can start playback
          // later if the merge is still running.
          finish.isPlayingBack = true;
          if (finish.isMergeFinished) {
              // 是否已准备好直接分享
        	  finish.playBack();
          } else {
              // 等待合成完成后分享
              finish.infoLayout.setVisibility(View.VISIBLE);
              Toast.makeText(finish, finish.getString(2131296528), Toast.LENGTH_SHORT).show();
          }
      }
}
