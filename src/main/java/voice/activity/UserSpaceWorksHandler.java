/*
 * Handles replies for the user space's works page, which serves two kinds of list. Code 20090
 * carries a PersonalMessage of the user's own works and code 20092 a list of trajectories. Every
 * reply sets refreshing, ends loading, hides the empty view and stops both refresh indicators
 * before the code is examined. Any other code becomes an error toast.
 */
package voice.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import java.util.ArrayList;
import voice.entity.PersonalMessage;
import voice.global.AppLog;
import voice.util.ToastUtil;

final class UserSpaceWorksHandler extends Handler
{
	final UserSpace userSpace;

	UserSpaceWorksHandler(UserSpace paramZone)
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
			AppLog.verbose(this.userSpace.logTag, "Trend.nCommand-->>" + i);
			// Set on every reply, errors included.
			this.userSpace.refreshing = true;
			this.userSpace.finishWorksLoading();
			// The empty view is hidden for every reply, errors included.
			if (this.userSpace.emptyView1.getVisibility() == View.VISIBLE)
				this.userSpace.emptyView1.setVisibility(View.GONE);
			this.userSpace.refreshLayout1.onRefreshComplete();
			this.userSpace.refreshLayout1.onLoadMoreComplete();
			switch (i)
			{
			default:
				ToastUtil.showErrorToast(this.userSpace.currentActivity, i);
				break;
			case 20090:
				// An arg1 of 0 always replaces the list. A non-zero arg1 appends only while
				// loadingMore is set and otherwise also replaces. Code 20092 below follows the
				// same rule.
				if (paramMessage.arg1 == 0)
				{
					this.userSpace.showOwnWorks((PersonalMessage) paramMessage.obj);
					break;
				}
				if (this.userSpace.loadingMore)
				{
					this.userSpace.appendOwnWorks((PersonalMessage) paramMessage.obj);
					break;
				}
				this.userSpace.showOwnWorks((PersonalMessage) paramMessage.obj);
				break;
			case 20092:
				if (paramMessage.arg1 == 0)
				{
					this.userSpace.showTrajectories((ArrayList) paramMessage.obj);
					break;
				}
				if (this.userSpace.loadingMore)
				{
					this.userSpace.appendTrajectories((ArrayList) paramMessage.obj);
					break;
				}
				this.userSpace.showTrajectories((ArrayList) paramMessage.obj);
				break;
			}
		} catch (Exception localException)
		{
			AppLog.logException(localException);
		}
	}

}
