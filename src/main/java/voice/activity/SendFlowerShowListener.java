package voice.activity;

import android.view.animation.Animation;

/**
 * Flower flight that chains into sendFlowerHideAnim, so one trigger shows the flower
 * and then hides it.
 */
final class SendFlowerShowListener implements Animation.AnimationListener {
    final WorkListen2 owner;

    SendFlowerShowListener(WorkListen2 listen) {
        owner = listen;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.flowerAnimIcon.startAnimation(owner.sendFlowerHideAnim);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // The flower must be visible while its show animation plays.
        owner.flowerAnimIcon.setVisibility(android.view.View.VISIBLE);
    }
}
