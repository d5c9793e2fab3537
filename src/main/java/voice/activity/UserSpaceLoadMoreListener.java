/*
 * On a stop event, sets UserSpace's loadingMore flag and then calls loadMoreWorks, so the flag is
 * already set during that call.
 */
package voice.activity;

import voice.view.OnStopListener;

final class UserSpaceLoadMoreListener implements OnStopListener {
	final UserSpace space;

	UserSpaceLoadMoreListener(final UserSpace space) {
		this.space = space;
	}

	@Override
	public void onStop() {
		space.loadingMore = true;
		space.loadMoreWorks();
	}
}
