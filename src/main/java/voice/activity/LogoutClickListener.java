package voice.activity;

import android.view.View;

import com.almefen.audio.NewMessageManager;

import voice.session.UserSessionManager;

/**
 * Logs out from the own space: the session ends, the unread counts of the account are dropped and
 * the space is drawn again for a guest.
 */
final class LogoutClickListener implements View.OnClickListener {
	final MySpace owner;

	LogoutClickListener(final MySpace space) {
		this.owner = space;
	}

	@Override
	public final void onClick(final View v) {
		UserSessionManager.getInstance().logout();
		NewMessageManager.addCount(owner.currentActivity);
		owner.reloadUserData();
	}
}
