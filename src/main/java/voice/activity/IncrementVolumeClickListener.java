/*
 * Raises the mixer's music volume by one per click, keeping the music seek bar and volume toast in
 * step; clicks are ignored once saved.
 */
package voice.activity;

import android.view.View;

class IncrementVolumeClickListener implements View.OnClickListener
{
    final KTVRecordMixer mixer;

    IncrementVolumeClickListener(KTVRecordMixer recordmixer)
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
        if (mixer.musicVolume < 0)
        {
            return;
        }
        // At 10 the click does nothing, so 9 becomes 10 and no higher.
        if (mixer.musicVolume >= 10)
        {
            return;
        } else
        {
            mixer.musicVolume = mixer.musicVolume + 1;
            mixer.musicSeek.setProgress(mixer.musicVolume);
            KTVRecordMixer.showVolumeToast(mixer);
            return;
        }
    }
}
