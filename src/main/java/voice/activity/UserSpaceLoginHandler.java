/*
 * Handles login-related replies for the user space. Code 20 shows a toast from a string resource.
 * Code 20027 may start a relation lookup between the current user and the viewed user, and all
 * other codes are only logged.
 */
package voice.activity;

import android.os.Handler;
import android.os.Message;
import com.almefen.net.task.GetUidTask;
import voice.global.AppLog;
import voice.session.UserSessionManager;
import voice.util.ToastUtil;

final class UserSpaceLoginHandler extends Handler
{
	final UserSpace userSpace;

	UserSpaceLoginHandler(UserSpace paramZone)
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
			AppLog.verbose(this.userSpace.logTag, "Login.nCommand-->" + i);
			switch (i)
			{
			default:
				break;
			case 20:
				ToastUtil.showToast(this.userSpace.currentActivity, this.userSpace.getString(2131296320));
				break;
			case 20027:
				// Called before isGuest and isSelf are read below.
				this.userSpace.resolveOwnership();
				// The lookup starts only for a logged-in viewer who is neither a guest nor the
				// space's owner. Its reply goes to dataHandler rather than to this handler, and
				// the task is kept in relationTask.
				if ((!this.userSpace.isGuest) && (!this.userSpace.isSelf) && (UserSessionManager.isLoggedIn()))
				{
					this.userSpace.relationTask = new GetUidTask(this.userSpace.dataHandler,
							String.valueOf(this.userSpace.currentUser.userId),
							String.valueOf(this.userSpace.targetUser.userId));
					this.userSpace.relationTask.execute(new Void[0]);
				}

				break;
			}
		} catch (Exception localException)
		{
			AppLog.logException(localException);
		}
	}
}
