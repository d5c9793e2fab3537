/*
 * Keeps the four tab icons in step with the user space pager and loads each page's content when it
 * is selected. pageIndex holds the previously selected page, so only that tab's icon is cleared.
 * It is overwritten with the new position at the end of onPageSelected, after every branch has
 * read it.
 */
package voice.activity;

public final class UserSpacePageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener
{
	final UserSpace userSpace;

	@Override
	public final void onPageScrollStateChanged(int paramInt)
	{
	}

	@Override
	public final void onPageScrolled(int paramInt1, float paramFloat, int paramInt2)
	{
	}

	@Override
	public final void onPageSelected(int paramInt)
	{
		switch (paramInt)
		{

		// If pageIndex is already 0, no icon is cleared, but the tab icon is still set and the
		// works are loaded again.
		case 0:
			this.userSpace.tabIcon1.setSelected(true);
			if (this.userSpace.pageIndex == 1)
				this.userSpace.tabIcon2.setSelected(false);
			else if (this.userSpace.pageIndex == 2)
				this.userSpace.tabIcon3.setSelected(false);
			else if (this.userSpace.pageIndex == 3)
				this.userSpace.tabIcon4.setSelected(false);
			this.userSpace.loadWorks(true, true);

			break;
		case 1:
			this.userSpace.tabIcon2.setSelected(true);
			if (this.userSpace.pageIndex == 0)
				this.userSpace.tabIcon1.setSelected(false);
			else if (this.userSpace.pageIndex == 2)
				this.userSpace.tabIcon3.setSelected(false);
			else if (this.userSpace.pageIndex == 3)
				this.userSpace.tabIcon4.setSelected(false);
			this.userSpace.loadPage2(true, true);
			break;
		case 2:
			this.userSpace.tabIcon3.setSelected(true);
			if (this.userSpace.pageIndex == 0)
				this.userSpace.tabIcon1.setSelected(false);
			else if (this.userSpace.pageIndex == 1)
				this.userSpace.tabIcon2.setSelected(false);
			else if (this.userSpace.pageIndex == 3)
				this.userSpace.tabIcon4.setSelected(false);
			this.userSpace.loadPage3(true, true);
			break;
		// The fourth page has no list of its own. Each time it is selected it redraws the level
		// info and requests the missing info and the statistics.
		case 3:
			this.userSpace.tabIcon4.setSelected(true);
			if (this.userSpace.pageIndex == 0)
				this.userSpace.tabIcon1.setSelected(false);
			else if (this.userSpace.pageIndex == 1)
				this.userSpace.tabIcon2.setSelected(false);
			else if (this.userSpace.pageIndex == 2)
				this.userSpace.tabIcon3.setSelected(false);
			this.userSpace.showLevelInfo();
			this.userSpace.reloadMissingInfo();
			this.userSpace.loadStatistics();
			break;
		// A position outside 0 to 3 changes no icon but is still stored in pageIndex.
		default:
			break;
		}
		this.userSpace.pageIndex = paramInt;
	}

	public UserSpacePageChangeListener(UserSpace paramZone)
	{
		this.userSpace = paramZone;
	}
}
