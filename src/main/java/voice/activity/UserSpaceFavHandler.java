/*
 * Handles replies for the third page of the user space. Every reply first ends that page's loading
 * state, hides its empty view and stops both the pull-to-refresh and load-more indicators, so
 * neither spinner stays up after an error. Code 20091 fills or extends the list, and any other
 * code becomes an error toast.
 */
package voice.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import java.util.ArrayList;
import voice.global.AppLog;
import voice.util.ToastUtil;

final class UserSpaceFavHandler extends Handler
{
	final UserSpace userSpace;

	UserSpaceFavHandler(UserSpace paramZone)
	{
		this.userSpace = paramZone;
	}

	@Override
	public final void handleMessage(Message paramMessage)
	{
		super.handleMessage(paramMessage);
		try
		{
			int i = paramMessage.what;
			AppLog.verbose(this.userSpace.logTag, "Fav.nCommand-->" + i);
			this.userSpace.finishPage3Loading();
			if (this.userSpace.emptyView3.getVisibility() == View.VISIBLE)
				this.userSpace.emptyView3.setVisibility(View.GONE);
			this.userSpace.refreshLayout3.onRefreshComplete();
			this.userSpace.refreshLayout3.onLoadMoreComplete();
			switch (i)
			{
			default:
				ToastUtil.showErrorToast(this.userSpace.currentActivity, i);
				break;
			case 20091:
				// An arg1 of 0 always replaces the list, whatever loadMore3 holds.
				if (paramMessage.arg1 == 0)
				{
					this.userSpace.showPage3((ArrayList) paramMessage.obj);
					break;
				}
				// loadMore3 is set by UserSpaceLoadMoreListenerThree.onStop before the request. Only
				// then is a non-zero-arg1 reply appended.
				if (this.userSpace.loadMore3)
				{
					this.userSpace.appendPage3((ArrayList) paramMessage.obj);
					break;
				}
				// A non-zero arg1 while loadMore3 is unset also replaces the list rather than
				// appending to it.
				this.userSpace.showPage3((ArrayList) paramMessage.obj);
				break;
			}
		} catch (Exception localException)
		{
			AppLog.logException(localException);
		}
	}

}
