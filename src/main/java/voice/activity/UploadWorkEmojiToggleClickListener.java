/*
 * Switches between the emoji grid and the soft keyboard. A hidden grid is shown after the keyboard
 * is hidden, and a visible grid is hidden before the keyboard is shown again. Exceptions are
 * logged.
 */
package voice.activity;

import android.view.View;

import voice.global.AppLog;
import voice.util.ToolUtil;

final class UploadWorkEmojiToggleClickListener implements View.OnClickListener {

	final KTVUploadWork work;

	UploadWorkEmojiToggleClickListener(KTVUploadWork work) {
		super();
		this.work = work;
	}

	@Override
	public void onClick(View v) {

		try {
			if (work.emojiGrid.getVisibility() == View.GONE) {
				ToolUtil.hideKeyboard(work);
				KTVUploadWork.showEmojiGrid(work);
			} else {
				work.emojiGrid.setVisibility(View.GONE);
				ToolUtil.showKeyboard(work);
			}
		} catch (Exception e) {
			AppLog.logException(e);
		}
	}
}
