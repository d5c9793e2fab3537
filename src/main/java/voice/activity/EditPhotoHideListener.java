package voice.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the edit-photo icon when its animation ends.
 */
final class EditPhotoHideListener implements Animation.AnimationListener {
    final WorkListen2 listen;
    EditPhotoHideListener(WorkListen2 listen) { this.listen = listen; }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Hidden only after the animation ends, so the exit animation stays visible. GONE also
        // frees its layout space.
        listen.editPhotoIcon.setVisibility(View.GONE);
        listen.editPhotoIcon.setEnabled(false);
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
