package voice.activity;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
		final MySpace owner;

		/**
		 * @param space the space to set
		 */
		RetryClickListener(final MySpace space) {
			this.owner = space;
		}

		@Override
		public final void onClick(final View v) {
			// Reloads the user data, as the reload and empty or error retry listeners do.
			owner.reloadUserData();
		}
	}
