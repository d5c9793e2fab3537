package voice.activity;

import android.view.animation.Animation;

/**
 * Ends the fade cycle started by FadeInAnimListener.
 */
final class FadeOutAnimListener implements Animation.AnimationListener {
    final WorkListen2 owner;

    FadeOutAnimListener(WorkListen2 listen) {
        owner = listen;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // INVISIBLE rather than GONE keeps the view's layout space, so nothing shifts.
        owner.fadeView.setVisibility(android.view.View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
