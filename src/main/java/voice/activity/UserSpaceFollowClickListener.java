/*
 * Follow button handler for UserSpace that starts a FollowTask or an UnfollowTask between the
 * current and target users, picked by isFollowing, with the result sent to the space's data
 * handler.
 */
package voice.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.almefen.net.task.FollowTask;
import com.almefen.net.task.UnfollowTask;

import voice.session.UserSessionManager;
import voice.global.AppLog;

final class UserSpaceFollowClickListener implements OnClickListener {
	final UserSpace space;

	UserSpaceFollowClickListener(final UserSpace space) {
		this.space = space;
	}

	@Override
	public void onClick(final View v) {
		AppLog.verbose(space.logTag, "isFollowing ==" + space.isFollowing);
		// refreshPending works as a gate: it is cleared below before a task starts and set again
		// by UserSpaceHandler on any reply, so taps made while a request is pending are dropped.
		if (!space.refreshPending) {
			return;
		}
		if (space.isSelf) {
			return;
		}
		if (!UserSessionManager.isLoggedIn()) {
			space.startActivityHelper();
			return;
		}

		space.refreshPending = false;
		if (!space.isFollowing) {
			space.followTask = new FollowTask(space.dataHandler,
					String.valueOf(space.currentUser.userId),
					String.valueOf(space.targetUser.userId));
			space.followTask.execute();
		} else {
			space.unfollowTask = new UnfollowTask(space.dataHandler,
					String.valueOf(space.currentUser.userId),
					String.valueOf(space.targetUser.userId));
			space.unfollowTask.execute();
		}

	}

}
