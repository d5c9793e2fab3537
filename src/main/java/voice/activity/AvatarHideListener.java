package voice.activity;

import android.view.animation.Animation;

/**
 * Ends the avatar flight started by AvatarShowListener.
 */
final class AvatarHideListener implements Animation.AnimationListener {
    final WorkListen2 owner;

    AvatarHideListener(WorkListen2 listen) {
        owner = listen;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // INVISIBLE rather than GONE keeps the view's layout space, so nothing shifts.
        owner.singerAnimIcon.setVisibility(android.view.View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
