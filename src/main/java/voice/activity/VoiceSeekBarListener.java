/*
 * Keeps mixer.voiceOffset following the voice seek bar and, when a drag ends, snaps it down to a
 * multiple of 100 before showing the voice toast. Once saved, a touch disables the bar instead.
 */
package voice.activity;

import android.widget.SeekBar;

class VoiceSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final KTVRecordMixer mixer;

    VoiceSeekBarListener(KTVRecordMixer recordmixer) {
        mixer = recordmixer;
    }

    @Override
    public final void onProgressChanged(SeekBar seekbar, int i, boolean flag) {
        mixer.voiceOffset = i;
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekbar) {
        if (mixer.saved) {
            seekbar.setEnabled(false);
        } else {
            seekbar.setEnabled(true);
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekbar) {
        if (mixer.saved) {
            return;
        }
        // Integer division rounds down: 1280 becomes 1200.
        mixer.voiceOffset = 100 * (mixer.voiceOffset / 100);
        mixer.voiceSeek.setProgress(mixer.voiceOffset);
        KTVRecordMixer.showVoiceToast(mixer);
    }
}
