package voice.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * The flower's flight into the singer's icon; the flower is hidden at its end.
 */
final class SendFlowerHideListener implements Animation.AnimationListener {
    final WorkListen2 owner;

    SendFlowerHideListener(WorkListen2 listen) {
        owner = listen;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.flowerAnimIcon.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
