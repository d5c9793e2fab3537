/*
 * Lowers the mixer's music volume by one on each click, keeps the music seek bar in step and shows
 * the volume toast; clicks are ignored after saving.
 */
package voice.activity;

import android.view.View;

class DecrementVolumeClickListener implements View.OnClickListener
{
    final KTVRecordMixer mixer;

    DecrementVolumeClickListener(KTVRecordMixer recordmixer)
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
        // Only volumes from 1 to 10 move down; 0 stays at the floor and 7 becomes 6.
        if (mixer.musicVolume <= 0)
        {
            return;
        }
        if (mixer.musicVolume > 10)
        {
            return;
        } else
        {
            mixer.musicVolume = mixer.musicVolume - 1;
            mixer.musicSeek.setProgress(mixer.musicVolume);
            KTVRecordMixer.showVolumeToast(mixer);
            return;
        }
    }
}
