package voice.activity;

import android.view.View;

import voice.entity.SocialPlatform;

/**
 * Flips shareQzone for SocialPlatform.QQ, passing true as the third argument.
 */
final class QqShareClickListener implements View.OnClickListener {
    final WorkShare owner;

    QqShareClickListener(WorkShare share) {
        owner = share;
    }

    @Override
    public void onClick(View view) {
        WorkShare.onToggleClick(owner, SocialPlatform.QQ, !owner.shareQzone, true);
    }
}
