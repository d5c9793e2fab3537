/*
 * On a stop event, sets UserSpace.loadMore2 and then calls loadMorePage2, so the flag is already
 * set during that call.
 */
package voice.activity;

import voice.view.OnStopListener;

final class UserSpaceLoadMoreListenerTwo implements OnStopListener {
	final UserSpace space;

	UserSpaceLoadMoreListenerTwo(final UserSpace space) {
		this.space = space;
	}

	@Override
	public void onStop() {
		space.loadMore2 = true;
		space.loadMorePage2();
	}
}
