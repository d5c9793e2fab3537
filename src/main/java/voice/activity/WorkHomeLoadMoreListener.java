/*
 * Load-more trigger for WorkHome's third list.
 */
package voice.activity;

import com.almefen.d.tasks.FavoriteVoiceListTask;
import voice.view.OnStopListener;

final class WorkHomeLoadMoreListener
  implements OnStopListener
{
  final WorkHome workHome;

  WorkHomeLoadMoreListener(WorkHome paramWorkHome)
{
	  this.workHome = paramWorkHome;
}

  @Override
  public final void onStop()
  {
    this.workHome.cancelPendingLoad();
    // The request offset is capped. A thirdStartNum of 100 still loads, while 101 shows the
    // no-more-data state and turns load-more off instead.
    if (this.workHome.thirdStartNum > 100)
    {
      WorkHome.showNoMoreData(this.workHome);
      this.workHome.thirdRefresh.disableLoadMore();
      return;
    }
    this.workHome.thirdTask = new FavoriteVoiceListTask(this.workHome.loadHandler, String.valueOf(this.workHome.userAccount.userId), this.workHome.thirdStartNum);
    this.workHome.thirdTask.execute(new Void[0]);
    // Set after the task is started. The task's reply goes to loadHandler.
    this.workHome.thirdLoadMode = 3006;
  }
}
