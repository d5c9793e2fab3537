/*
 * Shows or hides pageHeaderImage on a MySpace screen from the unread counts held by
 * NewMessageManager. This runs only for a message whose what is 80000; other codes are ignored.
 */
package voice.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.almefen.audio.NewMessageManager;
import voice.entity.UnreadCounts;
import voice.global.AppLog;
import voice.session.UserSessionManager;

final class NotificationMessageHandler extends Handler {
		final MySpace owner;

		/**
		 * @param space the space to set
		 */
		NotificationMessageHandler(final MySpace space) {
			super();
			this.owner = space;
		}

		@Override
		public final void handleMessage(final Message msg) {
			super.handleMessage(msg);
			
			try {
				switch (msg.what) {
				case 80000:
					// When logged out, the image keeps whatever visibility it already had.
					if (UserSessionManager.isLoggedIn()) {
						final UnreadCounts count = NewMessageManager.getEntity();
						// Any one positive count of notices and messages, fans or flowers shows
						// the image. All three at zero or below hide it.
						if (count.getNoticeAndMessageCount() > 0
								|| count.getFansCount() > 0
								|| count.getFlowerCount() > 0) {				
							owner.pageHeaderImage.setVisibility(View.VISIBLE);
						} else {
							owner.pageHeaderImage.setVisibility(View.GONE);
						}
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
