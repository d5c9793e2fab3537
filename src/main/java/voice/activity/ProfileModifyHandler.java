/*
 * Handler for the profile save reply. Code 20030 hides the keyboard, stores the typed nickname in
 * the account, resets the session with it and returns it under "name" with RESULT_OK before
 * finishing; 40001 shows the save error, and any other code becomes an error toast.
 */
package voice.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import voice.global.AppLog;
import voice.session.UserSessionManager;
import voice.util.ToastUtil;
import voice.util.ToolUtil;

/**
 * 修改资料动作监听器
 */
final class ProfileModifyHandler extends Handler
{
	final ProfileModify owner;

	ProfileModifyHandler(ProfileModify owner)
	{
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		// Exceptions are only logged, so a failure in the success path leaves the editor open.
		try
		{
			int command = msg.what;
			switch (command)
			{
			case 20030: // 修改资料成功
				AppLog.verbose(owner.logTag, "修改资料成功");
				ToolUtil.hideKeyboard(owner.currentActivity);
				Intent intent = new Intent();
				// The nickname is read from the input when the reply arrives, so that text is what
				// is stored and returned.
				intent.putExtra("name", owner.nicknameInput.getText().toString());
				owner.account.nickname = owner.nicknameInput.getText().toString();
				UserSessionManager.getInstance().setSession(owner.account, false);
				owner.setResult(Activity.RESULT_OK, intent);
				owner.finish();
				break;
			case 40001: // 网络不给力
				owner.showSaveError();
				break;
			default:
				ToastUtil.showErrorToast(owner.currentActivity, command);
				break;
			}
		} catch (Exception e)
		{
			AppLog.logException(e);
		}
	}
}
