package voice.activity;

import android.view.View;

/**
 * Click handler of {@link WorkListen2} that ignores taps within two seconds of the last one.
 */
final class ListenPlayIconClick implements View.OnClickListener {
    final WorkListen2 listen;
    ListenPlayIconClick(WorkListen2 listen) { this.listen = listen; }

    @Override
    public final void onClick(View v) {
        // Taps within 2000 ms of lastClickTime are dropped. The same field also throttles the
        // activity's other click handlers.
        if (System.currentTimeMillis() - listen.lastClickTime > 2000) {
            listen.lastClickTime = System.currentTimeMillis();
            WorkListen2.togglePlay(listen);
        }
    }
}
