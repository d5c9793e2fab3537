/*
 * Raises the mixer's voice offset by 100 per click, updates the voice seek bar and shows the voice
 * toast, unless the recording is already saved.
 */
package voice.activity;

import android.view.View;

import voice.global.AppLog;

class IncrementVoiceClickListener implements View.OnClickListener
{
    final KTVRecordMixer mixer;

    IncrementVoiceClickListener(KTVRecordMixer recordmixer)
    {
        mixer = recordmixer;
    }

    @Override
    public final void onClick(View view)
    {
        if (mixer.saved)
        {
            return;
        }
        AppLog.info(mixer.logTag, (new StringBuilder()).append("right onClick curVoice--").append(mixer.voiceOffset).toString());
        if (mixer.voiceOffset < 0)
        {
            return;
        }
        // Steps only from values below 10000, so 9900 reaches 10000 and further clicks change
        // nothing; negative offsets are left alone.
        if (mixer.voiceOffset < 10000)
        {
            mixer.voiceOffset = mixer.voiceOffset + 100;
            mixer.voiceSeek.setProgress(mixer.voiceOffset);
            KTVRecordMixer.showVoiceToast(mixer);
        }
    }
}
