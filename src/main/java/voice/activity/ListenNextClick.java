package voice.activity;

import android.view.View;

/**
 * Switches to the next work.
 */
final class ListenNextClick implements View.OnClickListener {
    final WorkListen2 listen;
    ListenNextClick(WorkListen2 listen) { this.listen = listen; }

    @Override
    public final void onClick(View v) {
        // Ignored while isSwitching is set or within 2000 ms of the last click. The 1 moves
        // forward.
        if (!listen.isSwitching && System.currentTimeMillis() - listen.lastClickTime > 2000) {
            listen.lastClickTime = System.currentTimeMillis();
            WorkListen2.switchMusic(listen, 1);
        }
    }
}
