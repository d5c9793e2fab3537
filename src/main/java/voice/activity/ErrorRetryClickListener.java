package voice.activity;

import android.view.View;

final class ErrorRetryClickListener implements View.OnClickListener {
		final MySpace owner;

		/**
		 * @param space the space to set
		 */
		ErrorRetryClickListener(final MySpace space) {
			this.owner = space;
		}

		@Override
		public final void onClick(final View v) {
			// A retry from the error view reloads the user data as well.
			owner.reloadUserData();		
		}
	}
