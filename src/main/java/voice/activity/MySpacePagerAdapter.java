/*
 * Pager adapter that serves MySpace's prebuilt pageViews list. instantiateItem adds the view at
 * the given position to the pager and returns that view as the key, destroyItem removes it, and
 * isViewFromObject matches by identity because each key is the view itself.
 */
package voice.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

final class MySpacePagerAdapter extends PagerAdapter
{
    
    final MySpace space;
    
    MySpacePagerAdapter(MySpace my)
    {
        space = my;
    }

    public final void destroyItem(View view, int i, Object obj)
    {
        ((ViewPager)view).removeView(space.pageViews.get(i));
    }

    public final int getCount()
    {
        return space.pageViews.size();
    }

    public final Object instantiateItem(View view, int i)
    {
        ((ViewPager)view).addView(space.pageViews.get(i));
        return space.pageViews.get(i);
    }

    public final boolean isViewFromObject(View view, Object obj)
    {
        return view == obj;
    }
}
