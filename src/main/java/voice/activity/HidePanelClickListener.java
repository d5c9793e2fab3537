package voice.activity;

import android.view.View;

import voice.global.AppLog;
import voice.util.ToolUtil;

/**
 * Acts only while the face grid is visible. It hides the grid and brings the keyboard back.
 */
final class HidePanelClickListener implements View.OnClickListener {
    final WorkShare owner;

    HidePanelClickListener(final WorkShare share) {
        this.owner = share;
    }

    @Override
    public void onClick(final View view) {
        try {
            if (this.owner.faceGrid.getVisibility() == View.VISIBLE) {
                this.owner.faceGrid.setVisibility(View.GONE);
                ToolUtil.showKeyboard(this.owner);
            }
        } catch (Exception ex) {
            // Any failure is logged and the click has no further effect.
            AppLog.logException(ex);
        }
    }
}
