/*
 * Message handler for Start that closes its loading view for every message code except 2, which is
 * left alone; exceptions are only logged.
 */
package voice.activity;

import android.os.Handler;
import android.os.Message;

import voice.global.AppLog;

final class StartHandler extends Handler {
	final Start start;

	StartHandler(final Start start) {
		this.start = start;
	}

	@Override
	public void handleMessage(final Message msg) {
		super.handleMessage(msg);
		try {
			switch (msg.what) {
			case 2:
				break;
			default:
				start.closeLoading();
				break;
			}
		} catch (final Exception e) {
			AppLog.logException(e);
		}
	}
}
