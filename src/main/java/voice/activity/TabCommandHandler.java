/*
 * Command handler for Tab that logs each code and, for code 101, starts a new StartPagePicsTask
 * for the current session's user id string; other codes are ignored and exceptions are logged.
 */
package voice.activity;

import android.os.Handler;
import android.os.Message;

import com.almefen.net.startup.StartPagePicsTask;

import voice.session.UserSessionManager;
import voice.global.AppLog;

final class TabCommandHandler extends Handler {
	final Tab tab;

	TabCommandHandler(final Tab tab) {
		this.tab = tab;
	}

	@Override
	public void handleMessage(final Message msg) {
		super.handleMessage(msg);
		try {
			final int nCommand = msg.what;
			AppLog.verbose("Tab", "nCommand-->" + nCommand);
			switch (nCommand) {
			case 101: {
				final StartPagePicsTask task = new StartPagePicsTask(UserSessionManager.getUserIdString());
				task.execute();
				break;
			}
			default:
				break;
			}
		} catch (final Exception e) {
			AppLog.logException(e);
		}
	}
}
