package voice.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * The edit-photo icon slides in and takes clicks again.
 */
final class EditPhotoShowListener implements Animation.AnimationListener {
    final WorkListen2 owner;

    EditPhotoShowListener(WorkListen2 listen) {
        owner = listen;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        owner.editPhotoIcon.setEnabled(true);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
