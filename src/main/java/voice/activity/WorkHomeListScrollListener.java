/*
 * Scroll listener for the hot list that toggles the static CellRowAdapter.enableCache flag.
 */
package voice.activity;

import android.widget.AbsListView;
import voice.adapter.CellRowAdapter;

final class WorkHomeListScrollListener implements AbsListView.OnScrollListener
{
	final WorkHome workHome;

	WorkHomeListScrollListener(WorkHome paramWorkHome)
	{
		this.workHome = paramWorkHome;
	}

	@Override
	public final void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3)
	{
	}

	@Override
	public final void onScrollStateChanged(AbsListView paramAbsListView, int paramInt)
	{
		// State 0 is the idle state: caching is switched off and the hot list is redrawn, and
		// while scrolling or flinging it is switched on. The flag is static, so it is shared by
		// every list using CellRowAdapter.
		if (paramInt == 0)
		{
			CellRowAdapter.enableCache = false;
			if (this.workHome.hotAdapter != null)
				this.workHome.hotAdapter.notifyDataSetChanged();
		} else
		{
			CellRowAdapter.enableCache = true;
		}
	}
}
