/*
 * Sets the share target to RENREN and calls shareTo on the Renren platform with the flipped Renren
 * share state and false as the last argument.
 */
package voice.activity;

import android.view.View;

import voice.entity.SocialPlatform;

final class UploadRenrenClickListener implements
        android.view.View.OnClickListener {
    
    final KTVUploadWork work;

    UploadRenrenClickListener(KTVUploadWork work) {
        super();
        this.work = work;
    }
    
    @Override
    public void onClick(View v) {
        work.shareTarget = ShareTarget.RENREN;
        work.shareTo(SocialPlatform.RENREN, !work.isShareRenren, false);
    }
}
