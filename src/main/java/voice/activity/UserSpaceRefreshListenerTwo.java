/*
 * On confirm, resets the second page set and clears loadMore2 and refreshing2 before reloading
 * through loadPage2(false, false).
 */
package voice.activity;

import voice.view.OnConfirmListener;

final class UserSpaceRefreshListenerTwo implements OnConfirmListener {
	final UserSpace space;

	UserSpaceRefreshListenerTwo(final UserSpace space) {
		this.space = space;
	}

	@Override
	public void onConfirm() {
		space.resetPage2();
		space.loadMore2 = false;
		space.refreshing2 = false;
		space.loadPage2(false, false);
	}
}
