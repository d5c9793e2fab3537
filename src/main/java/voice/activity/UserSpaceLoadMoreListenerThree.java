/*
 * Load-more trigger for the user space's third page.
 */
package voice.activity;

import voice.view.OnStopListener;

final class UserSpaceLoadMoreListenerThree implements OnStopListener
{
	final UserSpace userSpace;

	UserSpaceLoadMoreListenerThree(UserSpace paramZone)
	{
		this.userSpace = paramZone;
	}

	@Override
	public final void onStop()
	{
		// Set before loadMorePage3 is called, so the reply to that request is appended by
		// UserSpaceFavHandler instead of replacing the list.
		this.userSpace.loadMore3 = true;
		this.userSpace.loadMorePage3();
	}
}
