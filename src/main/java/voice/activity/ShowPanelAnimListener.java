/*
 * Listener for the animation that opens the WorkListen2 control panel in place of the mini player
 * bar. At start the panel is made visible and runs panelShowAnimation, while the mini bar and mini
 * progress bar are hidden. At end both panel controls are enabled and the panel state is
 * refreshed.
 */
package voice.activity;

import android.view.animation.Animation;

final class ShowPanelAnimListener implements Animation.AnimationListener {
    final WorkListen2 owner;

    ShowPanelAnimListener(WorkListen2 listen) {
        owner = listen;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.panelControl.setEnabled(true);
        owner.panelSecondaryControl.setEnabled(true);
        WorkListen2.refreshPanelState(owner);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // The panel must be visible before its own show animation starts, or that animation would
        // not be seen.
        owner.controlPanel.setVisibility(android.view.View.VISIBLE);
        owner.controlPanel.clearAnimation();
        owner.controlPanel.startAnimation(owner.panelShowAnimation);
        owner.miniPlayerBar.setVisibility(android.view.View.GONE);
        owner.miniPlayerBar.startAnimation(owner.miniBarHideAnimation);
        owner.miniProgressBar.setVisibility(android.view.View.GONE);
    }
}
