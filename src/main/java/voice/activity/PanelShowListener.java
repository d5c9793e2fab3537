package voice.activity;

import android.view.animation.Animation;

/**
 * The lyrics slide back in (PanelHideListener: out); the controls may be toggled again at its end.
 */
class PanelShowListener implements Animation.AnimationListener {
    final WorkListen2 owner;

    PanelShowListener(WorkListen2 listen) {
        owner = listen;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        WorkListen2.clearAnimating(owner);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
