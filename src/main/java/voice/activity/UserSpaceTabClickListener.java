/*
 * Tab click listener that moves the user space pager to the fixed page index it was given when
 * built.
 */
package voice.activity;

import android.view.View;

public final class UserSpaceTabClickListener implements View.OnClickListener
{
	final UserSpace userSpace;
	int tabIndex;

	public UserSpaceTabClickListener(UserSpace paramZone, int paramInt)
	{
		this.userSpace = paramZone;
		this.tabIndex = 0;
		this.tabIndex = paramInt;
	}

	@Override
	public final void onClick(View view)
	{
		// Any page-change listener on the pager then updates the icons and starts loading.
		this.userSpace.pager.setCurrentItem(this.tabIndex);
	}
}
