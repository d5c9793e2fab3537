/*
 * Menu entry in SpaceTopMoreDialog that calls NewMessageManager.resetCount before opening MyGift,
 * and then closes the dialog.
 */
package voice.activity;

import android.content.Intent;
import android.view.View;

import com.almefen.audio.NewMessageManager;

final class SpaceMoreGiftListener implements View.OnClickListener {
	final SpaceTopMoreDialog dialog;

	SpaceMoreGiftListener(final SpaceTopMoreDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(final View arg0) {

		NewMessageManager.resetCount(dialog.currentActivity);

		final Intent gift = new Intent(dialog.currentActivity, MyGift.class);
		dialog.startActivity(gift);
		dialog.finish();
	}
}
