/*
 * Menu entry in SpaceTopMoreDialog that calls NewMessageManager.markFirstRead, opens the Msg
 * screen with the dialog's current activity as context, and finishes the dialog.
 */
package voice.activity;

import android.content.Intent;
import android.view.View;

import com.almefen.audio.NewMessageManager;

final class SpaceMoreMessageListener implements View.OnClickListener {
	final SpaceTopMoreDialog dialog;

	SpaceMoreMessageListener(final SpaceTopMoreDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(final View arg0) {
		NewMessageManager.markFirstRead(dialog.currentActivity);
		final Intent msg = new Intent();
		msg.setClass(dialog.currentActivity, Msg.class);
		dialog.startActivity(msg);
		dialog.finish();
	}
}
