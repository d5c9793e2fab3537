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
		 * WorksMessageHandler use showPhotos instead of appendPhotos.
		 */
		@Override
		public final void onConfirm() {
			if (!UserSessionManager.isLoggedIn()) {
				owner.photoRefresh.onRefreshComplete();
				owner.photoRefresh.onLoadMoreComplete();
			} else  {
				owner.photoNeedRefresh = false;
				owner.workNeedRefresh = false;
				MySpace.resetPhotoPage(owner);
				MySpace.loadPhotoList(owner, false, false);
			}
		}
	}
