/*
 * Click handler that collapses the emoji grid and reopens the soft keyboard, but only when the
 * grid is showing; with the grid already hidden a click does nothing. Exceptions are logged.
 */
package voice.activity;

import android.view.View;
import android.view.View.OnClickListener;

import voice.global.AppLog;
import voice.util.ToolUtil;

final class PublishPanelHideListener implements OnClickListener {
	final SimplePublish publish;

	PublishPanelHideListener(final SimplePublish publish) {
		this.publish = publish;
	}

	@Override
	public void onClick(final View v) {
		try {
			if (publish.faceGrid.getVisibility() == View.VISIBLE) {
				publish.faceGrid.setVisibility(View.GONE);
				ToolUtil.showKeyboard(publish);
			}
		} catch (final Exception e) {
			AppLog.logException(e);
		}
	}

}
