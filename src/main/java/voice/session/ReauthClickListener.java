/*
 * A dialog button handler that restarts QQ authorization on its TencentShare, whichever button was
 * pressed.
 */
package voice.session;

import android.content.DialogInterface;

final class ReauthClickListener implements DialogInterface.OnClickListener {
	final TencentShare share;
	ReauthClickListener(TencentShare share) {
		this.share = share;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		share.authorize();
	}
}
