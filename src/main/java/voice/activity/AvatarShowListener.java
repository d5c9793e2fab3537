package voice.activity;

import android.view.animation.Animation;

/**
 * Avatar flight that chains straight into the hide, so one trigger shows singerAnimIcon and then
 * hides it.
 */
final class AvatarShowListener implements Animation.AnimationListener {
    final WorkListen2 owner;

    AvatarShowListener(WorkListen2 listen) {
        owner = listen;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.singerAnimIcon.startAnimation(owner.avatarHideAnim);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // The view must be visible while the show runs, or nothing is drawn.
        owner.singerAnimIcon.setVisibility(android.view.View.VISIBLE);
    }
}
