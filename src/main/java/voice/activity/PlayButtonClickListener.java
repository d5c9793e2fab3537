/*
 * Toggles preview playback of the mixed track: pausing when playing, starting a fresh merge when
 * the mix is dirty or the player isn't set up, resuming a paused player, or starting playback
 * otherwise. Every click is ignored after saving.
 */
package voice.activity;

import android.view.View;

import voice.global.AppLog;

class PlayButtonClickListener implements View.OnClickListener
{
    final KTVRecordMixer mixer;

    PlayButtonClickListener(KTVRecordMixer recordmixer)
    {
        mixer = recordmixer;
    }

    @Override
    public final void onClick(View view)
    {
        AppLog.info(mixer.logTag, (new StringBuilder()).append("initPlayer btnState onClick --- isPlay: ").append(mixer.playing).toString());
        if (mixer.saved)
        {
            return;
        }
        if (mixer.playing)
        {
            mixer.merger.pause();
            KTVRecordMixer.changePlayState(mixer, 2002);
            return;
        }
        // Checked before resume, so a dirty mix or an unready player always goes through
        // startMerging rather than resuming.
        if (mixer.dirty || !mixer.seekReady)
        {
            mixer.startMerging();
            return;
        }
        if (mixer.merger.isPaused())
        {
            mixer.merger.resume();
            KTVRecordMixer.markPlaying(mixer);
            KTVRecordMixer.changePlayState(mixer, 2001);
            return;
        } else
        {
            mixer.playMusicOther();
            KTVRecordMixer.changePlayState(mixer, 2001);
            return;
        }
    }
}
