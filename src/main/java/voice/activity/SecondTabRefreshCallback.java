package voice.activity;

import voice.session.UserSessionManager;
import voice.view.OnConfirmListener;

final class SecondTabRefreshCallback implements OnConfirmListener {
		final MySpace owner;

		/**
		 * @param space the space to set
		 */
		SecondTabRefreshCallback(final MySpace space) {
			this.owner = space;
		}

		/**
		 * When logged out, only the spinners stop. When logged in, clearing workNeedRefresh makes
		 * WorksMessageHandler use displayWorks instead of updateWorks.
		 */
		@Override
		public final void onConfirm() {
			if (!UserSessionManager.isLoggedIn()) {
				owner.photoRefresh.onRefreshComplete();
				owner.photoRefresh.onLoadMoreComplete();
			} else  {
				owner.photoNeedRefresh = false;
				owner.workNeedRefresh = false;
				owner.setupWorksMeta();
				owner.getUserWorkList(false, false);
			}
		}
	}
