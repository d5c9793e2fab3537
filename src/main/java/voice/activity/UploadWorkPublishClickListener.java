/*
 * Checks a publish click before uploading. It drops rapid repeat clicks, then rejects text over
 * the limit, a missing network and a selection with no share platform, each with its own toast.
 * Only then does it set the PUBLIC target and upload when ensureShareReady agrees.
 */
package voice.activity;

import zalveren.sina.voice.R;
import android.view.View;

import voice.util.NetworkUtil;

final class UploadWorkPublishClickListener implements View.OnClickListener {

	final KTVUploadWork work;

	UploadWorkPublishClickListener(KTVUploadWork work) {
		super();
		this.work = work;
	}

	@Override
	public void onClick(View v) {
		// 检测是否短时间点击发表
		long currentTime = System.currentTimeMillis();
		// A click within 2000 ms of the last counted click is dropped. lastClickTime is updated
		// before the checks, so a click rejected by a toast still starts a new 2 second wait.
		if ((currentTime - work.lastClickTime) >= 2000) {
			work.lastClickTime = currentTime;
			// maxTextLength is the remaining word count set by UploadWorkTextWatcher, so a
			// negative value means the text is over the limit.
			if (work.maxTextLength < 0) {
				work.showToast(R.string.error_exceed_maximum_word_count);
			} else if (NetworkUtil.isNetworkUnavailable(work)) {
				work.showToast(R.string.noNetwork);
			} else if (!work.isShareSina && !work.isShareQzone && !work.isShareTweibo && !work.isShareRenren) {
				work.showToast(R.string.setting_account_emptyaccount);
			} else {
				work.shareTarget = ShareTarget.PUBLIC;
				if (work.ensureShareReady()) {
					work.doUploadWork();
				}
			}
		}
	}
}
