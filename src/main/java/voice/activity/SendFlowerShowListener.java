package voice.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * The flower's flight out of the flower button; when it ends the flight on to the singer starts.
 */
final class SendFlowerShowListener implements Animation.AnimationListener {
    final WorkListen2 owner;

    SendFlowerShowListener(WorkListen2 listen) {
        owner = listen;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        owner.flowerAnimIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.flowerAnimIcon.startAnimation(owner.sendFlowerHideAnim);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
