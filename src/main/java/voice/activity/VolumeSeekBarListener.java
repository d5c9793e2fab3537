/*
 * Keeps mixer.musicVolume equal to the music seek bar's progress and shows the volume toast when a
 * drag ends; once saved, touching the bar disables it instead.
 */
package voice.activity;

import android.widget.SeekBar;

class VolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final KTVRecordMixer mixer;

    VolumeSeekBarListener(KTVRecordMixer recordmixer) {
        mixer = recordmixer;
    }

    @Override
    public final void onProgressChanged(SeekBar seekbar, int i, boolean flag) {
        mixer.musicVolume = i;
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekbar) {
        // The enabled state is decided again on every touch, so the bar stays usable until saved
        // is set.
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
        } else {
            KTVRecordMixer.showVolumeToast(mixer);
            return;
        }
    }
}
