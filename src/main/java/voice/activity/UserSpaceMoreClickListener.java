/*
 * Opens SpaceTopMoreDialog from UserSpace, but only on the user's own space; on another user's
 * space the click does nothing.
 */
package voice.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

final class UserSpaceMoreClickListener implements OnClickListener {
	final UserSpace space;

	UserSpaceMoreClickListener(final UserSpace space) {
		this.space = space;
	}

	@Override
	public void onClick(final View v) {
		if (space.isSelf) {
			final Intent i = new Intent(space.currentActivity,
					SpaceTopMoreDialog.class);
			space.startActivity(i);
		}
	}
}
