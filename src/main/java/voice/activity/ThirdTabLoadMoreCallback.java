package voice.activity;

import voice.view.OnStopListener;

final class ThirdTabLoadMoreCallback implements OnStopListener {
		final MySpace owner;

		/**
		 * @param space the space to set
		 */
		ThirdTabLoadMoreCallback(final MySpace space) {
			this.owner = space;
		}

		@Override
		public final void onStop() {
			// Set first so FavMessageHandler sends non-zero arg1 results to appendFavs.
			owner.favNeedRefresh = true;
			MySpace.loadMoreFavs(owner);
		}
	}
