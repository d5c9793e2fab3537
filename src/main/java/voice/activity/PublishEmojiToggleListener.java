/*
 * Toggles between the emoji grid and the soft keyboard on SimplePublish: a hidden grid hides the
 * keyboard and shows the emoji list, while a visible grid is hidden and the keyboard reopens. Any
 * exception is logged, not thrown.
 */
package voice.activity;

import android.view.View;
import android.view.View.OnClickListener;

import voice.global.AppLog;
import voice.util.ToolUtil;

final class PublishEmojiToggleListener implements OnClickListener {
	final SimplePublish publish;

	PublishEmojiToggleListener(final SimplePublish publish) {
		this.publish = publish;
	}

	@Override
	public void onClick(final View v) {
		try {
			if (publish.faceGrid.getVisibility() == View.GONE) {
				ToolUtil.hideKeyboard(publish);
				publish.showEmojiList();
			} else {
				publish.faceGrid.setVisibility(View.GONE);
				ToolUtil.showKeyboard(publish);
			}
		} catch (final Exception e) {
			AppLog.logException(e);
		}
	}

}
