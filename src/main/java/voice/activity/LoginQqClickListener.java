/*
 * Holds the login screen only to reach its loginHelper. A click calls startQqLogin and does
 * nothing else.
 */
package voice.activity;

import android.view.View;

/**
 * Starts QQ login through loginHelper.
 */
final class LoginQqClickListener implements View.OnClickListener
{
	final Login login;
	
	LoginQqClickListener(Login login)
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
