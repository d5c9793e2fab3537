/*
 * Toggles Sina sharing in WorkShare by passing SINA, the inverse of shareSina and false to
 * onToggleClick.
 */
package voice.activity;

import android.view.View;

import voice.entity.SocialPlatform;

final class SinaShareClickListener implements View.OnClickListener {
    final WorkShare owner;

    SinaShareClickListener(WorkShare share) {
        owner = share;
    }

    @Override
    public void onClick(View view) {
        WorkShare.onToggleClick(owner, SocialPlatform.SINA, !owner.shareSina, false);
    }
}
