package voice.activity;

import voice.view.OnStopListener;

final class SecondTabLoadMoreCallback implements OnStopListener {
		final MySpace owner;

		/**
		 * @param space the space to set
		 */
		SecondTabLoadMoreCallback(final MySpace space) {
			this.owner = space;
		}

		@Override
		public final void onStop() {
			// Set before loading so WorksMessageHandler sends non-zero arg1 results to
			// appendPhotos.
			owner.workNeedRefresh = true;
			MySpace.loadMorePhotos(owner);
		}
	}
