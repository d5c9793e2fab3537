/*
 * Applies work posted to the mixer's UI handler by message code: progress display (1236), loading
 * and play-state changes (1237, 20067), end of playback (20068), a save request (20027), merge
 * percent (8), merge completion (10), an avatar bitmap (4) and pause or resume (11, 12). Any
 * exception in a case is logged and dropped.
 */
package voice.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.almefen.audio.RecordManager;
import voice.global.AppLog;
import voice.global.AppStatus;
import voice.util.ToolUtil;

final class RecordMixerHandler extends Handler {
    final KTVRecordMixer mixer;

    RecordMixerHandler(KTVRecordMixer recordmixer)
    {
        super();
        mixer = recordmixer;
    }

    @Override
    public final void handleMessage(Message message)
    {
        super.handleMessage(message);
        try
        {
        switch (message.what)
        {
        case 1236: 
            // Both the elapsed-time text and the seek bar are taken from mixer.seekPosition, not
            // from the message.
            mixer.elapsedText.setText(ToolUtil.formatDuration(mixer.seekPosition));
            mixer.seekBar.setProgress(mixer.seekPosition);
            return;

        case 1237: 
            mixer.loadingBar.setVisibility(View.VISIBLE);
            KTVRecordMixer.changePlayState(mixer, 2002);
            return;

        case 20067: 
            KTVRecordMixer.changePlayState(mixer, 2001);
            mixer.loadingBar.setVisibility(View.GONE);
            return;

        case 20068: 
            // Ignored once merging has stopped; otherwise clearing mergeActive ends
            // ShowTimeThread's polling loop before the player is stopped.
            if (!mixer.mergeStopped)
            {
                mixer.mergeActive = false;
                KTVRecordMixer.changePlayState(mixer, 2003);
                mixer.merger.stop();
            }
            return;

        case 20027: 
            // saved is set first so other controls stop reacting, then rolled back if saving can't
            // proceed.
            mixer.saved = true;
            if (!mixer.mergeFinished)
            {
                // A player not yet set up, or a stopped merge, cancels the save: saved returns to
                // false and a toast is shown.
                if (!mixer.seekReady || mixer.mergeStopped)
                {
                    mixer.saved = false;
                    Toast.makeText(mixer, mixer.getString(2131296564), 1000).show();
                    return;
                }
                // Otherwise the save panel waits for the merge; message 10 completes the save when
                // it finds saved set.
                mixer.savePanel.setVisibility(View.VISIBLE);
                if (mixer.playing && mixer.merger != null)
                {
                    mixer.merger.stop();
                    mixer.mergeActive = false;
                    KTVRecordMixer.changePlayState(mixer, 2003);
                    return;
                }
            } else
            {
                KTVRecordMixer.saveRecord(mixer);
                mixer.stopAndExit();
                return;
            }
            break;

        case 8:
            mixer.saveProgress.setProgress(mixer.percent);
            return;

        case 10:
            // Marks the merge done, tells the finish screen, then either completes a pending save
            // or refreshes duration and seek range for playback.
            KTVRecordMixer.markMergeFinished(mixer);
            try
            {
                // The finish screen is looked up by name once and cached in mixer.finishActivity;
                // any failure reaching it is logged without stopping the rest of this case.
                if (mixer.finishActivity == null)
                {
                    Activity activity1 = AppStatus.findActivity("KTVRecordFinish");
                    if (activity1 != null && (activity1 instanceof KTVRecordFinish))
                    {
                        mixer.finishActivity = (KTVRecordFinish)activity1;
                    }
                }
                mixer.finishActivity.setMergeFinished(true);
            }
            catch (Exception exception)
            {
                AppLog.logException(exception);
            }
            // A save requested while merging ends here: the panel hides, the record is saved and
            // the mixer exits.
            if (mixer.saved)
            {
                mixer.savePanel.setVisibility(View.GONE);
                KTVRecordMixer.saveRecord(mixer);
                mixer.stopAndExit();
                return;
            }
            // A pending retry is cleared and a seek to the current seekPosition is requested.
            if (mixer.retryPending)
            {
                KTVRecordMixer.clearRetry(mixer);
                KTVRecordMixer.clearResumePercent(mixer);
                KTVRecordMixer.requestSeek(mixer, mixer.seekPosition);
            }
            if (mixer.recordManager == null)
            {
                mixer.recordManager = RecordManager.getInstance();
            }
            String s = mixer.recordManager.getTempMusicPath();
            // The duration of the temp music file sets both the total-time text and the seek bar's
            // maximum.
            mixer.totalTime = KTVRecordMixer.getRecordDuration(mixer, s);
            mixer.totalTimeText.setText(ToolUtil.formatDuration(mixer.totalTime));
            mixer.seekBar.setMax(mixer.totalTime);
            return;

        default:
            return;

        case 4:
            mixer.avatar.setImageBitmap((Bitmap)message.obj);
            return;

        case 11:
            // Pause and resume apply only while playing; otherwise the message reaches break and
            // does nothing.
            if (mixer.playing)
            {
                mixer.merger.pause();
                return;
            }
            break;

        case 12:
            if (mixer.playing)
            {
                mixer.merger.resume();
                return;
            }
            break;
        }
        }
        catch (Exception exception1)
        {
            AppLog.logException(exception1);
        }
    }
}
