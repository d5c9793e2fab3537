package voice.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs on the looper passed in and hands every message to KTVRecordMixer.handleWorkMessage.
 */
final class MixerLooperHandler extends Handler {
    final KTVRecordMixer mixer;

    MixerLooperHandler(KTVRecordMixer recordmixer, Looper looper) {
        super(looper);
        mixer = recordmixer;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        KTVRecordMixer.handleWorkMessage(mixer, message);
    }
}
