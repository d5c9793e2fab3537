package voice.activity;

import android.view.animation.Animation;

/**
 * Ends the indicator show and hide cycle.
 */
final class HideIndicatorAnimListener implements Animation.AnimationListener {
    final WorkListen2 owner;

    HideIndicatorAnimListener(WorkListen2 listen) {
        owner = listen;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // INVISIBLE keeps the indicator's layout space reserved.
        owner.indicatorView.setVisibility(android.view.View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
