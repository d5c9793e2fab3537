/*
 * Sets the share target to QZONE and calls shareTo on the QQ platform with the flipped Qzone share
 * state. The last argument is true, unlike the Tencent Weibo listener, which also uses QQ.
 */
package voice.activity;

import android.view.View;

import voice.entity.SocialPlatform;

final class UploadQzoneClickListener implements
        android.view.View.OnClickListener {
    
    final KTVUploadWork work;

    UploadQzoneClickListener(KTVUploadWork work) {
        super();
        this.work = work;
    }
    
    @Override
    public void onClick(View v) {
        work.shareTarget = ShareTarget.QZONE;
        work.shareTo(SocialPlatform.QQ, !work.isShareQzone, true);
    }
}
