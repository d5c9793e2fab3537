/*
 * Seeks playback only when the user lifts a finger from the progress bar, so dragging itself
 * triggers no seeks; after saving the release is ignored.
 */
package voice.activity;

import android.widget.SeekBar;

class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener
{
    final KTVRecordMixer mixer;

    ProgressSeekListener(KTVRecordMixer recordmixer)
    {
        mixer = recordmixer;
    }

    /**
     * Left empty: intermediate positions during a drag are not acted on.
     */
    @Override
    public final void onProgressChanged(SeekBar seekbar, int i, boolean flag)
    {
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekbar)
    {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekbar)
    {
        if (mixer.saved)
        {
            return;
        } else
        {
            KTVRecordMixer.seekToPlay(mixer, seekbar.getProgress());
            return;
        }
    }
}
