/*
 * Menu entry in SpaceTopMoreDialog that opens Myflowers, with the dialog's current activity as the
 * intent's context, and then finishes the dialog.
 */
package voice.activity;

import android.content.Intent;
import android.view.View;

final class SpaceMoreFlowersListener implements View.OnClickListener {
	final SpaceTopMoreDialog dialog;

	SpaceMoreFlowersListener(final SpaceTopMoreDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(final View arg0) {
		final Intent flowers = new Intent(dialog.currentActivity, Myflowers.class);
		dialog.startActivity(flowers);
		dialog.finish();
	}
}
