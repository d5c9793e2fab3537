package voice.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * The avatar's flight out of the follow button; when it ends the flight on to the singer starts.
 */
final class AvatarShowListener implements Animation.AnimationListener {
    final WorkListen2 owner;

    AvatarShowListener(WorkListen2 listen) {
        owner = listen;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        owner.singerAnimIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.singerAnimIcon.startAnimation(owner.avatarHideAnim);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
