package voice.activity;

import android.view.animation.Animation;

/**
 * Indicator animation that chains into indicatorHideAnimation, so one trigger shows the indicator
 * and then hides it.
 */
final class ShowIndicatorAnimListener implements Animation.AnimationListener {
    final WorkListen2 owner;

    ShowIndicatorAnimListener(WorkListen2 listen) {
        owner = listen;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.indicatorView.startAnimation(owner.indicatorHideAnimation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // The indicator must be visible while its show animation plays.
        owner.indicatorView.setVisibility(android.view.View.VISIBLE);
    }
}
