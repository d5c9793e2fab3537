package voice.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * The edit-photo icon slides out; hidden, it takes no clicks.
 */
final class EditPhotoHideListener implements Animation.AnimationListener {
    final WorkListen2 owner;

    EditPhotoHideListener(WorkListen2 listen) {
        owner = listen;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.editPhotoIcon.setEnabled(false);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
