/*
 * On confirm, clears the refreshing and loading-more flags, resets the work paging on the own
 * space or the last-work timestamp on another user's space, then reloads works.
 */
package voice.activity;

import voice.view.OnConfirmListener;

final class UserSpaceRefreshListener implements OnConfirmListener {
	final UserSpace space;

	UserSpaceRefreshListener(final UserSpace space) {
		this.space = space;
	}

	@Override
	public void onConfirm() {
		space.refreshing = false;
		space.loadingMore = false;
		if (space.isSelf) {
			space.resetWorkPage();
		} else {
			// reset local record
			space.lastWorkTime = System.currentTimeMillis();
		}
		space.loadWorks(false, false);
	}
}
