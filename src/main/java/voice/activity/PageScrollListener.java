/*
 * Receives scroll callbacks for a list on a MySpace screen and takes no action on either of them.
 */
package voice.activity;

import android.widget.AbsListView;

final class PageScrollListener implements AbsListView.OnScrollListener {
		final MySpace owner;

		/**
		 * @param space the space to set
		 */
		PageScrollListener(final MySpace space) {
			this.owner = space;
		}

		@Override
		public final void onScrollStateChanged(final AbsListView view, final int scrollState) {
		}

		@Override
		public final void onScroll(final AbsListView view, final int firstVisibleItem,
				final int visibleItemCount, final int totalItemCount) {
		}
	}
