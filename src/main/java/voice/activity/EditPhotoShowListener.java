package voice.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * Shows the edit-photo icon when its animation starts.
 */
final class EditPhotoShowListener implements Animation.AnimationListener {
    final WorkListen2 listen;
    EditPhotoShowListener(WorkListen2 listen) { this.listen = listen; }

    @Override
    public final void onAnimationStart(Animation animation) {
        // Made visible and enabled at the start, so the icon is shown and takes touches while it
        // animates in.
        listen.editPhotoIcon.setVisibility(View.VISIBLE);
        listen.editPhotoIcon.setEnabled(true);
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
