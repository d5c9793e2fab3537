package voice.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Handler bound to the given looper; every message goes to KTVRecord.handleWorkMessage.
 */
final class RecordLooperHandler extends Handler {
      final KTVRecord record;

      RecordLooperHandler(KTVRecord argHost, Looper argLooper) {
          super(argLooper);
          this.record = argHost;
      }

      @Override
      public final void handleMessage(Message msg) {
          super.handleMessage(msg);
          KTVRecord.handleWorkMessage(record, msg);
      }
}
