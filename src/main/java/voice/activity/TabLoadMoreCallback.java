package voice.activity;

import voice.view.OnStopListener;

final class TabLoadMoreCallback implements OnStopListener {
		final MySpace owner;

		/**
		 * @param space the space to set
		 */
		TabLoadMoreCallback(final MySpace space) {
			this.owner = space;
		}

		@Override
		public final void onStop() {
			// headerLoaded lets TrendMessageHandler send non-zero arg1 results to appendWorks.
			owner.headerLoaded = true;
			MySpace.loadMoreWorks(owner);
		}
	}
