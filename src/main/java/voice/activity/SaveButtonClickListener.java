/*
 * Handles the save tap: after a network check it marks the mixer saved, then saves and exits at
 * once if merging has finished, refuses with a toast if playback isn't set up or merging stopped,
 * or else shows the save panel, stops playback and disables controls while the merge completes.
 */
package voice.activity;

import android.view.View;

import voice.global.AppLog;
import voice.util.ToastUtil;

class SaveButtonClickListener implements View.OnClickListener
{
    final KTVRecordMixer mixer;

    SaveButtonClickListener(KTVRecordMixer recordmixer)
    {
        mixer = recordmixer;
    }

    @Override
    public final void onClick(View view)
    {
        AppLog.debug(mixer.logTag, (new StringBuilder()).append("saveButton OnClick isSaved ---: ").append(mixer.saved).toString());
        if (mixer.saved)
        {
            return;
        }
        try
        {
            // If the check throws, the tap counts as refused and saved stays false.
            if (!mixer.resultHandler.checkNetworkOrPrompt())
            {
                return;
            }
        }
        catch (Exception exception)
        {
            AppLog.logException(exception);
            return;
        }
        // saved is set before the merge check so taps and other controls are ignored from here on;
        // only the refusal branch resets it.
        mixer.saved = true;
        if (mixer.mergeFinished)
        {
            KTVRecordMixer.saveRecord(mixer);
            mixer.stopAndExit();
            return;
        }
        if (!mixer.seekReady || mixer.mergeStopped)
        {
            mixer.saved = false;
            ToastUtil.showToast(mixer, 2131296564);
            return;
        }
        mixer.savePanel.setVisibility(View.VISIBLE);
        mixer.loadingBar.setVisibility(View.GONE);
        if (mixer.playing && mixer.merger != null)
        {
            mixer.merger.stop();
            mixer.mergeActive = false;
            KTVRecordMixer.changePlayState(mixer, 2003);
        }
        KTVRecordMixer.disableControls(mixer);
    }
}
