/*
 * Scroll listener for WorkHome's third list that toggles the same static cache flag as the other
 * list listeners.
 */
package voice.activity;

import android.widget.AbsListView;
import voice.adapter.CellRowAdapter;

final class WorkHomeThirdListScrollListener
  implements AbsListView.OnScrollListener
{
  final WorkHome workHome;

  WorkHomeThirdListScrollListener(WorkHome paramWorkHome)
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
    // At idle (state 0) the cache flag is turned off and, once built, the third list is redrawn.
    // Scrolling or flinging turns it back on.
    if (paramInt == 0)
    {
      CellRowAdapter.enableCache = false;
      if (this.workHome.thirdAdapter != null)
        this.workHome.thirdAdapter.notifyDataSetChanged();
    }
    else
    {
      CellRowAdapter.enableCache = true;
    }
  }
}
