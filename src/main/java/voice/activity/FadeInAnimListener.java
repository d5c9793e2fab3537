package voice.activity;

import android.view.animation.Animation;

/**
 * Fade-in that chains straight into the fade-out, so one trigger shows fadeView and then hides it.
 */
final class FadeInAnimListener implements Animation.AnimationListener {
    final WorkListen2 owner;

    FadeInAnimListener(WorkListen2 listen) {
        owner = listen;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.fadeView.startAnimation(owner.fadeOutAnimation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // The view must be visible while the fade-in runs, or nothing is drawn.
        owner.fadeView.setVisibility(android.view.View.VISIBLE);
    }
}
