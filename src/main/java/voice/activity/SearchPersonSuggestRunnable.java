/*
 * Runnable that starts a HomeTimelineTask for the current account's user id, with replies going to
 * the owner's focusHandler, after cancelling a previous suggestion task that is still running.
 */
package voice.activity;

import android.os.AsyncTask;

import com.almefen.net.task.HomeTimelineTask;

/**
 * 加载推荐任务动作监听器
 */
final class SearchPersonSuggestRunnable implements Runnable
{
	final SearchPerson owner;

	SearchPersonSuggestRunnable(SearchPerson owner)
	{
		this.owner = owner;
	}

	public final void run()
	{
		// 处理前一个推荐任务
		if (owner.suggestTask != null && owner.suggestTask.getStatus() == AsyncTask.Status.RUNNING)
		{
			owner.suggestTask.cancel(true);
		}

		// The new task replaces the old reference, so only the latest one can be cancelled on the
		// next run.
		owner.suggestTask = new HomeTimelineTask(owner.focusHandler, String.valueOf(owner.account.userId));
		owner.suggestTask.execute();
	}
}
