/*
 * Listener for the animation that collapses the WorkListen2 control panel into the mini player
 * bar. At start it runs panelHideAnimation on the panel and shows the mini bar with
 * miniBarShowAnimation. At end it hides the panel, disables both panel controls, refreshes the
 * panel state and shows the mini progress bar.
 */
package voice.activity;

import android.view.animation.Animation;

final class HidePanelAnimListener implements Animation.AnimationListener {
    final WorkListen2 owner;

    HidePanelAnimListener(WorkListen2 listen) {
        owner = listen;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.controlPanel.setVisibility(android.view.View.GONE);
        owner.panelControl.setEnabled(false);
        owner.panelSecondaryControl.setEnabled(false);
        WorkListen2.refreshPanelState(owner);
        owner.miniProgressBar.setVisibility(android.view.View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        owner.controlPanel.clearAnimation();
        owner.controlPanel.startAnimation(owner.panelHideAnimation);
        owner.miniPlayerBar.setVisibility(android.view.View.VISIBLE);
        owner.miniPlayerBar.startAnimation(owner.miniBarShowAnimation);
    }
}
