/*
 * Menu entry in SpaceTopMoreDialog that calls NewMessageManager.markAllRead, opens
 * FansListActivity with the dialog's current activity as context, and then closes the dialog.
 */
package voice.activity;

import android.content.Intent;
import android.view.View;

import com.almefen.audio.NewMessageManager;

final class SpaceMoreFansListener implements View.OnClickListener {
	final SpaceTopMoreDialog dialog;

	SpaceMoreFansListener(final SpaceTopMoreDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(final View arg0) {
		NewMessageManager.markAllRead(dialog.currentActivity);
		final Intent fans = new Intent(dialog.currentActivity,
				FansListActivity.class);
		dialog.startActivity(fans);
		dialog.finish();
	}
}
