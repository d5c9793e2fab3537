/*
 * Handles replies to the user space's level and achievement requests. Each code is logged under
 * the screen's tag, and two codes update the screen. Every other code becomes an error toast
 * through ToastUtil, and exceptions are logged rather than thrown.
 */
package voice.activity;

import android.os.Handler;
import android.os.Message;
import java.util.ArrayList;
import voice.entity.UserLevelInfo;
import voice.global.AppLog;
import voice.util.ToastUtil;

final class UserSpaceAchHandler extends Handler
{
	final UserSpace userSpace;

	UserSpaceAchHandler(UserSpace paramZone)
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
			AppLog.verbose(this.userSpace.logTag, "Ach.nCommand-->" + i);
			switch (i)
			{
			default:
				// The message code itself is passed on, so the toast text depends on how ToastUtil
				// maps it.
				ToastUtil.showErrorToast(this.userSpace.currentActivity, i);
				break;
			case 20035:
				// Stored on userSpace before showLevelInfo runs, so the refresh sees this
				// reply's value.
				this.userSpace.levelInfo = ((UserLevelInfo) paramMessage.obj);
				this.userSpace.showLevelInfo();
				break;
			case 20037:
				// markProfileLoaded runs before the achievement list is drawn.
				this.userSpace.markProfileLoaded();
				this.userSpace.showAchievements((ArrayList) paramMessage.obj);
				break;
			}
		} catch (Exception localException)
		{
			AppLog.logException(localException);
		}
	}

}
