package voice.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * Shows the popup view when its animation starts.
 */
final class ListenAnimStartListener implements Animation.AnimationListener {
    final WorkListen2 listen;
    ListenAnimStartListener(WorkListen2 listen) { this.listen = listen; }

    @Override
    public final void onAnimationStart(Animation animation) {
        // Made visible and enabled at the start, so the popup is shown and takes touches while it
        // animates in.
        listen.popupView.setVisibility(View.VISIBLE);
        listen.popupView.setEnabled(true);
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
