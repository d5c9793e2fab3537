package voice.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import java.util.ArrayList;
import voice.global.AppLog;
import voice.util.ToastUtil;

/**
 * Handles replies for the feed list. It follows the same order as UserSpaceWorksHandler but uses
 * the refreshing2, emptyView2, refreshLayout2 and loadMore2 set.
 */
final class UserSpaceFeedHandler extends Handler
{
	final UserSpace userSpace;

	UserSpaceFeedHandler(UserSpace paramZone)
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
			AppLog.verbose(this.userSpace.logTag, "Works.nCommand-->" + i);
			// Set before the dispatch so that an error reply also lets the next refresh run.
			this.userSpace.refreshing2 = true;
			this.userSpace.finishPage2Loading();
			if (this.userSpace.emptyView2.getVisibility() == View.VISIBLE)
				this.userSpace.emptyView2.setVisibility(View.GONE);
			this.userSpace.refreshLayout2.onRefreshComplete();
			this.userSpace.refreshLayout2.onLoadMoreComplete();
			switch (i)
			{
			default:
				ToastUtil.showErrorToast(this.userSpace.currentActivity, i);
				break;
			case 20099:
				// arg1 of 0 replaces the list. Otherwise the reply is appended only when loadMore2
				// marks a load-more, and replaces the list otherwise.
				if (paramMessage.arg1 == 0)
				{
					this.userSpace.showPage2((ArrayList) paramMessage.obj);
					break;
				}
				if (this.userSpace.loadMore2)
				{
					this.userSpace.appendPage2((ArrayList) paramMessage.obj);
					break;
				}
				this.userSpace.showPage2((ArrayList) paramMessage.obj);
				break;
			}
		} catch (Exception localException)
		{
			AppLog.logException(localException);
		}
	}

}
