/*
 * Lowers the mixer's voice offset by one step of 100 on each click, mirrors it on the voice seek
 * bar and shows the voice toast, doing nothing once the recording is saved.
 */
package voice.activity;

import android.view.View;

import voice.global.AppLog;

class DecrementVoiceClickListener implements View.OnClickListener {
    final KTVRecordMixer mixer;

    DecrementVoiceClickListener(KTVRecordMixer recordmixer) {
        mixer = recordmixer;
    }

    @Override
    public final void onClick(View view) {
        if (mixer.saved) {
            return;
        }
        AppLog.info(mixer.logTag, (new StringBuilder()).append("left onClick curVoice--").append(mixer.voiceOffset).toString());
        // Offsets of 0 or below, or above 10000, are left unchanged; an offset of 300 becomes 200.
        if (mixer.voiceOffset <= 0) {
            return;
        }
        if (mixer.voiceOffset > 10000) {
            return;
        } else {
            mixer.voiceOffset = mixer.voiceOffset - 100;
            mixer.voiceSeek.setProgress(mixer.voiceOffset);
            KTVRecordMixer.showVoiceToast(mixer);
            return;
        }
    }
}
