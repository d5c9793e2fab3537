/*
 * Toggles Renren sharing in WorkShare by passing RENREN, the inverse of shareRenren and false to
 * onToggleClick.
 */
package voice.activity;

import android.view.View;

import voice.entity.SocialPlatform;

final class RenrenShareClickListener implements View.OnClickListener {
    final WorkShare owner;

    RenrenShareClickListener(WorkShare share) {
        owner = share;
    }

    @Override
    public void onClick(View view) {
        WorkShare.onToggleClick(owner, SocialPlatform.RENREN, !owner.shareRenren, false);
    }
}
