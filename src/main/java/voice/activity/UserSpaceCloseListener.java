/*
 * A click listener that closes the user space screen by finishing the activity it was given.
 */
package voice.activity;

import android.view.View;

final class UserSpaceCloseListener implements View.OnClickListener
{
	final UserSpace userSpace;

	UserSpaceCloseListener(UserSpace paramZone)
	{
		this.userSpace = paramZone;
	}

	@Override
	public final void onClick(View paramView)
	{
		this.userSpace.finish();
	}
}
