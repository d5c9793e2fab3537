/*
 * Submits the WorkShare share only after its checks pass. A negative maxLength shows one toast, an
 * unavailable network stops here without a toast, and no chosen platform among the four flags
 * shows another toast.
 */
package voice.activity;

import android.view.View;

import voice.util.NetworkUtil;
import voice.util.ToastUtil;

final class SubmitClickListener implements View.OnClickListener {
    final WorkShare owner;

    SubmitClickListener(WorkShare share) {
        owner = share;
    }

    @Override
    public void onClick(View view) {
        if (owner.maxLength < 0) {
            ToastUtil.showToast(owner, 2131296386);
        } else if (!NetworkUtil.isNetworkUnavailable(owner)) {
            if (owner.shareSina || owner.shareQzone || owner.shareTweibo || owner.shareRenren) {
                WorkShare.submitShare(owner);
            } else {
                ToastUtil.showToast(owner, 2131296388);
            }
        }
    }
}
