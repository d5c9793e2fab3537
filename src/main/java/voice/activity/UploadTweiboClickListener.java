/*
 * Sets the share target to TWEIBO and calls shareTo on the QQ platform with the flipped Tencent
 * Weibo share state and false as the last argument.
 */
package voice.activity;

import android.view.View;

import voice.entity.SocialPlatform;

final class UploadTweiboClickListener implements
        android.view.View.OnClickListener {
    
    final KTVUploadWork work;

    UploadTweiboClickListener(KTVUploadWork work) {
        super();
        this.work = work;
    }
    
    @Override
    public void onClick(View v) {
        work.shareTarget = ShareTarget.TWEIBO;
        work.shareTo(SocialPlatform.QQ, !work.isShareTweibo, false);
    }
}
