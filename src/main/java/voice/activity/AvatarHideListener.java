package voice.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * The avatar's flight into the singer's icon; the avatar is hidden at its end.
 */
final class AvatarHideListener implements Animation.AnimationListener {
    final WorkListen2 owner;

    AvatarHideListener(WorkListen2 listen) {
        owner = listen;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.singerAnimIcon.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
