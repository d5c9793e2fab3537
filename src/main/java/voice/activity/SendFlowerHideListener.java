package voice.activity;

import android.view.animation.Animation;

/**
 * Ends the flower show and hide cycle.
 */
final class SendFlowerHideListener implements Animation.AnimationListener {
    final WorkListen2 owner;

    SendFlowerHideListener(WorkListen2 listen) {
        owner = listen;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // INVISIBLE keeps the flower's layout space reserved.
        owner.flowerAnimIcon.setVisibility(android.view.View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
