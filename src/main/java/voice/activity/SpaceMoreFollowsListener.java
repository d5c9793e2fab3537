/*
 * Menu entry in SpaceTopMoreDialog that opens FollowsListActivity and then finishes the dialog;
 * unlike the fans and gift entries, it makes no NewMessageManager call.
 */
package voice.activity;

import android.content.Intent;
import android.view.View;

final class SpaceMoreFollowsListener implements View.OnClickListener {
	final SpaceTopMoreDialog dialog;

	SpaceMoreFollowsListener(final SpaceTopMoreDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(final View arg0) {
		final Intent follows = new Intent(dialog.currentActivity,
				FollowsListActivity.class);
		dialog.startActivity(follows);
		dialog.finish();
	}
}
