package voice.activity;

import voice.session.UserSessionManager;
import voice.view.OnConfirmListener;

final class ThirdTabRefreshCallback implements OnConfirmListener {
		final MySpace owner;

		/**
		 * @param space the space to set
		 */
		ThirdTabRefreshCallback(final MySpace space) {
			this.owner = space;
		}

		/**
		 * When logged out, only the spinners stop. When logged in, clearing favNeedRefresh makes
		 * FavMessageHandler use showFavs, not appendFavs.
		 */
		@Override
		public final void onConfirm() {
			if (!UserSessionManager.isLoggedIn()) {
				owner.favRefresh.onRefreshComplete();
				owner.favRefresh.onLoadMoreComplete();
			} else  {
				owner.favNeedRefresh = false;
				MySpace.resetFavPage(owner);
				MySpace.loadFavList(owner, false, false);
			}
		}
	}
