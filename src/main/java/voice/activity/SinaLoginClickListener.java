/*
 * Forwards a click to AccountSet.onBindClick, passing the AccountSet this listener was built for
 * and SocialPlatform.SINA.
 */
package voice.activity;

import android.view.View;

import voice.entity.SocialPlatform;

final class SinaLoginClickListener implements View.OnClickListener {
		final AccountSet owner;

		/**
		 * @param accountSet the accountSet to set
		 */
		SinaLoginClickListener(final AccountSet accountSet) {
			this.owner = accountSet;
		}

		@Override
		public final void onClick(final View v) {
			AccountSet.onBindClick(owner, SocialPlatform.SINA);
		}
	}
