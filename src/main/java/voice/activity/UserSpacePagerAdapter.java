/*
 * Pager adapter whose pages are the views held in the user space's pageViews list, with the page
 * count taken from that list's size.
 */
package voice.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

final class UserSpacePagerAdapter extends PagerAdapter
{
	final UserSpace userSpace;

	UserSpacePagerAdapter(UserSpace paramZone)
	{
		this.userSpace = paramZone;
	}

	@Override
	public final void destroyItem(View paramView, int paramInt, Object paramObject)
	{
		((ViewPager) paramView).removeView(this.userSpace.pageViews.get(paramInt));
	}

	@Override
	public final int getCount()
	{
		return this.userSpace.pageViews.size();
	}

	@Override
	public final Object instantiateItem(View paramView, int paramInt)
	{
		((ViewPager) paramView).addView(this.userSpace.pageViews.get(paramInt));
		// The page view itself serves as the page key, which is why isViewFromObject can compare
		// by identity.
		return this.userSpace.pageViews.get(paramInt);
	}

	@Override
	public final boolean isViewFromObject(View paramView, Object paramObject)
	{
		return paramView == paramObject;
	}
}
