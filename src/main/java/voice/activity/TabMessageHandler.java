/*
 * Updates the Tab badge from NewMessageManager's unread counts when code 80000 arrives and a user
 * is logged in; a logged-out session or any other code leaves the badge untouched.
 */
package voice.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.almefen.audio.NewMessageManager;

import voice.session.UserSessionManager;
import voice.entity.UnreadCounts;
import voice.global.AppLog;

final class TabMessageHandler extends Handler {
	final Tab tab;

	TabMessageHandler(final Tab tab) {
		this.tab = tab;
	}

	@Override
	public void handleMessage(final Message msg) {
		super.handleMessage(msg);
		try {
			final int nCommand = msg.what;

			switch (nCommand) {
			case 80000:
				if (UserSessionManager.isLoggedIn()) {
					final UnreadCounts info = NewMessageManager.getEntity();
					if (info.getFollowCount() > 0) {
						String.valueOf(info.getFollowCount());
						info.getFollowCount();
					}

					if (info.getNoticeAndMessageCount() > 0) {
						final String totalStr = String.valueOf(info.getNoticeAndMessageCount());
						// Counts of 100 or more show as N and smaller counts as the number itself,
						// so 7 shows 7 and 120 shows N.
						final String str1 = info.getNoticeAndMessageCount() >= 100 ? "N" : totalStr;
						tab.badgeView.setVisibility(View.VISIBLE);
						tab.badgeView.setText(str1);
						break;
					}
					// Only a zero notice-and-message count reaches this line, and it hides the
					// badge.
					tab.badgeView.setVisibility(View.GONE);
				}
				break;
			default:
				break;
			}

		} catch (final Exception e) {
			AppLog.logException(e);
		}
	}
}
