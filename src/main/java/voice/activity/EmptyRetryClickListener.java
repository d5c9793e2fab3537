package voice.activity;

import android.view.View;

final class EmptyRetryClickListener implements View.OnClickListener {
		final MySpace owner;

		/**
		 * @param space the space to set
		 */
		EmptyRetryClickListener(final MySpace space) {
			this.owner = space;
		}

		@Override
		public final void onClick(final View v) {
			// A retry from the empty view reloads the user data.
			owner.reloadUserData();			
		}
	}
