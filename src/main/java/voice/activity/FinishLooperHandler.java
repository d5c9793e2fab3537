package voice.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Handler bound to the given looper; every message goes to KTVRecordFinish.handleWorkMessage.
 */
final class FinishLooperHandler extends Handler {
      final KTVRecordFinish finish;

      FinishLooperHandler(KTVRecordFinish argHost, Looper argLooper) {
          super(argLooper);
          this.finish = argHost;
      }

      @Override
      public final void handleMessage(Message msg) {
          super.handleMessage(msg);
          finish.handleWorkMessage(msg);
      }
}
