/*
 * Message handler for SpaceTopMoreDialog: code 80000 refreshes its badge counts and other codes
 * are ignored. Exceptions from the refresh are logged, not thrown.
 */
package voice.activity;

import android.os.Handler;
import android.os.Message;

import voice.global.AppLog;

final class SpaceMoreHandler extends Handler {
	final SpaceTopMoreDialog dialog;

	SpaceMoreHandler(final SpaceTopMoreDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void handleMessage(final Message msg) {
		super.handleMessage(msg);
		try {
			switch (msg.what) {
			case 80000:
				dialog.refreshBadgeCounts();
				break;
			default:
				break;
			}
		} catch (final Exception e) {
			AppLog.logException(e);
		}
	}
}
