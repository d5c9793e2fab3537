package voice.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the popup view when its animation ends.
 */
final class ListenAnimEndListener implements Animation.AnimationListener {
    final WorkListen2 listen;
    ListenAnimEndListener(WorkListen2 listen) { this.listen = listen; }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Hidden only after the animation ends, so the exit animation stays visible. GONE also
        // frees its layout space.
        listen.popupView.setVisibility(View.GONE);
        listen.popupView.setEnabled(false);
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
