/*
 * Scroll listener for WorkHome's second list that toggles the same static cache flag as the
 * hot-list listener.
 */
package voice.activity;

import android.widget.AbsListView;
import voice.adapter.CellRowAdapter;

final class WorkHomeSecondListScrollListener
  implements AbsListView.OnScrollListener
{
  final WorkHome workHome;

  WorkHomeSecondListScrollListener(WorkHome paramWorkHome)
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
    // At idle (state 0) the shared cache flag is turned off and, once built, the second list is
    // redrawn. Any other state turns the flag on.
    if (paramInt == 0)
    {
      CellRowAdapter.enableCache = false;
      if (this.workHome.secondAdapter != null)
        this.workHome.secondAdapter.notifyDataSetChanged();
    }
    else
    {
      CellRowAdapter.enableCache = true;
    }
  }
}
