/*
 * Starts the next comment request for WorkCommentOther when the list asks for more. needLoad acts
 * as a one-request gate. It is cleared here and set again by WorkCommentOtherHandler on every
 * reply, so a second action before a reply arrives is ignored.
 */
package voice.activity;

import com.almefen.ui.comment.CommentListTask;
import com.almefen.ui.comment.CommentPageTask;
import voice.view.OnActionListener;

final class WorkCommentOtherLoadListener implements OnActionListener
{
	final WorkCommentOther workCommentOther;

	WorkCommentOtherLoadListener(WorkCommentOther paramWorkCommentOther)
	{
		this.workCommentOther = paramWorkCommentOther;
	}

	@Override
	public final void onAction()
	{
		if (this.workCommentOther.needLoad)
		{
			this.workCommentOther.cancelTasks();
			// Called after the first cancelTasks and before the new task is built.
			WorkCommentOther.markNoMoreData(this.workCommentOther);

			this.workCommentOther.needLoad = false;
			this.workCommentOther.cancelTasks();
			// A positive statusId selects CommentListTask. Otherwise CommentPageTask loads by page
			// number alone.
			if (this.workCommentOther.work.statusId > 0L)
			{
				// pageSize grows by one before each list request, for example from 10 to 11.
				this.workCommentOther.pageSize = (1 + this.workCommentOther.pageSize);
				// The comments already in the adapter are passed to the task, so commentAdapter
				// must be non-null on this path.
				this.workCommentOther.loadWorkCommentsTask = new CommentListTask(this.workCommentOther.handler,
						this.workCommentOther.userAccounts.userId, this.workCommentOther.work.statusId,
						this.workCommentOther.work.workId, this.workCommentOther.pageSize,
						this.workCommentOther.page, this.workCommentOther.commentAdapter.getComments());
				this.workCommentOther.loadWorkCommentsTask.execute(new Void[0]);
				return;
			}
			this.workCommentOther.loadCommentsTask = new CommentPageTask(this.workCommentOther.handler,
					String.valueOf(this.workCommentOther.userAccounts.userId), String.valueOf(this.workCommentOther.work.workId),
					this.workCommentOther.page);

			this.workCommentOther.loadCommentsTask.execute(new Void[0]);
		}
	}

}
