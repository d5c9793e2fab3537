package voice.activity;

import android.view.View;

/**
 * The login prompt of the own space opens Login; MySpace reloads on its result.
 */
final class LoginPromptClickListener implements View.OnClickListener {
	final MySpace owner;

	LoginPromptClickListener(final MySpace space) {
		this.owner = space;
	}

	@Override
	public final void onClick(final View v) {
		MySpace.startLogin(owner);
	}
}
