package voice.activity;

import android.view.View;

/**
 * Click handler of {@link WorkListen2} that ignores taps within two seconds of the last one.
 */
final class ListenPlayButtonClick implements View.OnClickListener {
    final WorkListen2 listen;
    ListenPlayButtonClick(WorkListen2 listen) { this.listen = listen; }

    @Override
    public final void onClick(View v) {
        // Same rule as ListenPlayIconClick: taps within 2000 ms of the shared lastClickTime are
        // ignored.
        if (System.currentTimeMillis() - listen.lastClickTime > 2000) {
            listen.lastClickTime = System.currentTimeMillis();
            WorkListen2.togglePlay(listen);
        }
    }
}
