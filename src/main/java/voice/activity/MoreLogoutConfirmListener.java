/*
 * Confirm-button listener for the logout dialog: it clears EntityCache.getInstance() before
 * calling More.logout on the screen reached through the owning MoreLogoutListener.
 */
package voice.activity;

import android.content.DialogInterface;

import voice.util.EntityCache;

final class MoreLogoutConfirmListener implements android.content.DialogInterface.OnClickListener {

	final MoreLogoutListener owner;

	MoreLogoutConfirmListener(MoreLogoutListener paramMoreLogoutListener) {
		owner = paramMoreLogoutListener;
	}

	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		EntityCache.getInstance().clear();
		More.logout(owner.more);
	}
}
