/*
 * Closes WorkShare on click: it hides the soft keyboard, hides the face grid if it is showing,
 * then finishes the activity.
 */
package voice.activity;

import android.view.View;

import voice.util.ToolUtil;

final class CloseShareClickListener implements View.OnClickListener {
    final WorkShare owner;

    CloseShareClickListener(WorkShare share) {
        owner = share;
    }

    @Override
    public void onClick(View view) {
        ToolUtil.hideKeyboard(owner);
        // The null check lets this run when no face grid has been created.
        if (owner.faceGrid != null && owner.faceGrid.getVisibility() == View.VISIBLE) {
            owner.faceGrid.setVisibility(View.GONE);
        }
        owner.finish();
    }
}
