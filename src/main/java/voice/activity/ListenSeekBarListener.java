/*
 * Seek bar listener that sets isSeeking while the user drags and, on release, clears it, shows the
 * loading view and seeks playback.
 */
package voice.activity;

import android.view.View;
import android.widget.SeekBar;

import voice.global.AppLog;

/**
 * Seeks playback to the position the user dragged the bar to.
 */
final class ListenSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final WorkListen2 listen;
    ListenSeekBarListener(WorkListen2 listen) { this.listen = listen; }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        AppLog.verbose(listen.logTag, "onStartTrackingTouch::");
        listen.isSeeking = true;
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        listen.isSeeking = false;
        listen.loadingView.setVisibility(View.VISIBLE);
        // Progress is scaled to seconds: progress 30 of max 100 with totalSeconds 200 seeks to 60.
        // The float cast avoids integer division, which would give 0 for any progress below max.
        float ratio = (float) seekBar.getProgress() / seekBar.getMax();
        WorkListen2.seekTo(listen, (int) (ratio * listen.totalSeconds));
    }
}
