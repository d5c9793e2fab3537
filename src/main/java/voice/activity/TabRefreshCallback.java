package voice.activity;

import voice.session.UserSessionManager;
import voice.view.OnConfirmListener;

final class TabRefreshCallback implements OnConfirmListener {
		final MySpace owner;

		/**
		 * @param space the space to set
		 */
		TabRefreshCallback(final MySpace space) {
			this.owner = space;
		}

		/**
		 * When logged out, only the spinners stop. When logged in, both loaded flags are cleared
		 * before the page is reset and the works reloaded.
		 */
		@Override
		public final void onConfirm() {
			if (!UserSessionManager.isLoggedIn()) {
				owner.workRefresh.onRefreshComplete();
				owner.workRefresh.onLoadMoreComplete();
			} else  {
				owner.workLoaded = false;
				owner.headerLoaded = false;
				MySpace.resetWorkPage(owner);
				MySpace.requestWorkList(owner, false, false);
			}
		}
	}
