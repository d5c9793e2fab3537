/*
 * Toggles Qzone sharing in WorkShare by passing QQ, the inverse of shareQzone and true as the last
 * argument to onToggleClick.
 */
package voice.activity;

import android.view.View;

import voice.entity.SocialPlatform;

final class QzoneShareClickListener implements View.OnClickListener {
    final WorkShare owner;

    QzoneShareClickListener(WorkShare share) {
        owner = share;
    }

    @Override
    public void onClick(View view) {
        WorkShare.onToggleClick(owner, SocialPlatform.QQ, !owner.shareQzone, true);
    }
}
