package voice.activity;

import android.view.View;

/**
 * Forwards every click to WorkListen2.toggleControls for the owner.
 */
final class ControlClickListener implements View.OnClickListener {
    final WorkListen2 owner;

    ControlClickListener(WorkListen2 listen) {
        owner = listen;
    }

    @Override
    public void onClick(View view) {
        WorkListen2.toggleControls(owner);
    }
}
