/*
 * Switches WorkShare between the face grid and the soft keyboard on click. A gone grid opens
 * through showFaceGrid after the keyboard hides; otherwise the grid is hidden and the keyboard
 * shown. Exceptions, such as from a null faceGrid, are logged.
 */
package voice.activity;

import android.view.View;

import voice.global.AppLog;
import voice.util.ToolUtil;

final class TogglePanelClickListener implements View.OnClickListener {
    final WorkShare owner;

    TogglePanelClickListener(final WorkShare share) {
        this.owner = share;
    }

    @Override
    public void onClick(final View view) {
        try {
            // The keyboard is hidden before the face panel opens.
            if (this.owner.faceGrid.getVisibility() == View.GONE) {
                ToolUtil.hideKeyboard(this.owner);
                WorkShare.showFaceGrid(this.owner);
            } else {
                this.owner.faceGrid.setVisibility(View.GONE);
                ToolUtil.showKeyboard(this.owner);
            }
        } catch (Exception ex) {
            AppLog.logException(ex);
        }
    }
}
