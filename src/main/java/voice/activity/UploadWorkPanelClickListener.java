/*
 * A click on the panel closes an open emoji grid and brings the keyboard back. When the grid is
 * not visible, the click does nothing.
 */
package voice.activity;

import android.view.View;

import voice.global.AppLog;
import voice.util.ToolUtil;

final class UploadWorkPanelClickListener implements View.OnClickListener {

	final KTVUploadWork work;
	
	UploadWorkPanelClickListener(KTVUploadWork work) {
		super();
		this.work = work;
	}

	@Override
	public void onClick(View v) {
		try {
			if (work.emojiGrid.getVisibility() == View.VISIBLE) {
				work.emojiGrid.setVisibility(View.GONE);
				ToolUtil.showKeyboard(work);
			}
		} catch (Exception e) {
			AppLog.logException(e);
		}
	}
}
