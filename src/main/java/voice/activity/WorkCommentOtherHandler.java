/*
 * Handles comment-list replies for WorkCommentOther. Every reply sets needLoad and hides the
 * loading view, which lets WorkCommentOtherLoadListener start the next request. Codes 20048 and
 * 20070 append to or replace the list depending on noMoreData and then advance page. Codes 20027
 * and 20030 are ignored, and any other code becomes an error toast.
 */
package voice.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import java.util.ArrayList;
import voice.global.AppLog;
import voice.util.ToastUtil;

final class WorkCommentOtherHandler extends Handler
{
	final WorkCommentOther workCommentOther;

	WorkCommentOtherHandler(WorkCommentOther paramWorkCommentOther)
	{
		this.workCommentOther = paramWorkCommentOther;
	}

	@Override
	public final void handleMessage(Message paramMessage)
	{
		super.handleMessage(paramMessage);
		try
		{
			int i = paramMessage.what;
			this.workCommentOther.needLoad = true;
			if (this.workCommentOther.loadingView.getVisibility() == View.VISIBLE)
				this.workCommentOther.loadingView.setVisibility(View.GONE);
			if (i == 20048)
			{
				if (this.workCommentOther.noMoreData)
				{
					WorkCommentOther.appendComments(this.workCommentOther, (ArrayList) paramMessage.obj);
				} else
				{
					WorkCommentOther.showComments(this.workCommentOther, (ArrayList) paramMessage.obj);
				}
				if (this.workCommentOther.commentAdapter == null)
					return;

				// For code 20048, page becomes the adapter's item count plus one; for example, 20
				// comments shown gives page 21. With no adapter, page is left unchanged.
				this.workCommentOther.page = this.workCommentOther.commentAdapter.getCount() + 1;
			} else
			{
				if (i == 20070)
				{
					if (this.workCommentOther.noMoreData)
					{
						WorkCommentOther.appendComments(this.workCommentOther, (ArrayList) paramMessage.obj);
					} else
					{
						WorkCommentOther.showComments(this.workCommentOther, (ArrayList) paramMessage.obj);
					}
					// For code 20070, page is instead moved forward by arg2; for example, page 1
					// with an arg2 of 20 gives 21.
					this.workCommentOther.page = (paramMessage.arg2 + this.workCommentOther.page);
					return;
				}
				if ((i != 20027) && (i != 20030))
					ToastUtil.showErrorToast(this.workCommentOther, i);
			}
		} catch (Exception localException)
		{
			AppLog.logException(localException);
		}
	}

}
