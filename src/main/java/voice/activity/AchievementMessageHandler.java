/*
 * Handles results for the achievement tab of a MySpace screen. A level result is stored in
 * levelInfo before showLevelInfo draws it, and a list result marks the tab loaded before the list
 * is shown. Any other code shows an error toast.
 */
package voice.activity;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import voice.entity.UserLevelInfo;
import voice.global.AppLog;
import voice.util.ToastUtil;

final class AchievementMessageHandler extends Handler {
		final MySpace owner;

		/**
		 * @param space the space to set
		 */
		AchievementMessageHandler(final MySpace space) {
			super();
			this.owner = space;
		}

		@Override
		public final void handleMessage(final Message msg) {
			super.handleMessage(msg);

			// A wrong-typed obj fails its cast, and the exception is logged and dropped rather
			// than thrown.
			try {
				final int nCommand = msg.what;
				AppLog.verbose(owner.logTag, "Ach.nCommand-->" + nCommand);

				switch (nCommand) {
				case 20035:
					owner.levelInfo = (UserLevelInfo) msg.obj;
					MySpace.showLevelInfo(owner);
					break;
				case 20037:
					MySpace.markAchievementLoaded(owner);
					MySpace.showAchievements(owner, (ArrayList) msg.obj);
					break;
				default:
					ToastUtil.showErrorToast(owner.currentActivity, nCommand);
					break;
				}
			} catch (final Exception e) {
				AppLog.logException(e);
			}
		}
	}
