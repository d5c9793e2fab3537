/*
 * On confirm, resets the third page set, clears loadMore3 and reloads it with loadPage3(false,
 * false).
 */
package voice.activity;

import voice.view.OnConfirmListener;

final class UserSpaceRefreshListenerThree implements OnConfirmListener {
	final UserSpace space;

	UserSpaceRefreshListenerThree(final UserSpace space) {
		this.space = space;
	}

	@Override
	public void onConfirm() {
		space.resetPage3();
		space.loadMore3 = false;
		space.loadPage3(false, false);
	}
}
