/*
 * Sets the share target to SINA and calls shareTo on the Sina platform with the flipped Sina share
 * state and false as the last argument.
 */
package voice.activity;

import android.view.View;

import voice.entity.SocialPlatform;

final class UploadSinaClickListener implements
        android.view.View.OnClickListener {
    
    final KTVUploadWork work;

    UploadSinaClickListener(KTVUploadWork work) {
        super();
        this.work = work;
    }

    @Override
    public void onClick(View v) {
        work.shareTarget = ShareTarget.SINA;
        work.shareTo(SocialPlatform.SINA, !work.isShareSina, false);
    }   
}
