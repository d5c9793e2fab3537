package voice.activity;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener {
		final MySpace owner;

		/**
		 * @param space the space to set
		 */
		ReloadClickListener(final MySpace space) {
			this.owner = space;
		}

		@Override
		public final void onClick(final View v) {
			// Same action as the retry listeners: it reloads the user data.
			owner.reloadUserData();
		}
	}
