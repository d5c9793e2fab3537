package voice.activity;

import android.view.View;

/**
 * Starts QQ login through loginHelper.
 */
final class LoginPrimaryClickListener implements View.OnClickListener
{
	final Login login;
	
	LoginPrimaryClickListener(Login login)
	{
		super();
		this.login = login;
	}

	@Override
	public void onClick(View v)
	{
		// 执行登录
		login.loginHelper.startQqLogin();
	}
}
