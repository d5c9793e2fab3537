/*
 * Forwards every click to WorkListen2.toggleControls for the captured activity, without any
 * time-based throttle.
 */
package voice.activity;

import android.view.View;

final class ListenPhotoClick implements View.OnClickListener {
    final WorkListen2 listen;
    ListenPhotoClick(WorkListen2 listen) { this.listen = listen; }

    @Override
    public final void onClick(View v) {
        WorkListen2.toggleControls(listen);
    }
}
