/*
 * Toggles the shareTweibo flag through onToggleClick, passing QQ, the inverse of shareTweibo and
 * false; the Qzone button instead passes true.
 */
package voice.activity;

import android.view.View;

import voice.entity.SocialPlatform;

final class TweiboShareClickListener implements View.OnClickListener {
    final WorkShare owner;

    TweiboShareClickListener(WorkShare share) {
        owner = share;
    }

    @Override
    public void onClick(View view) {
        WorkShare.onToggleClick(owner, SocialPlatform.QQ, !owner.shareTweibo, false);
    }
}
