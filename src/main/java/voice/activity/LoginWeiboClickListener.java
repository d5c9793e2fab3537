/*
 * Keeps the login screen only to reach its loginHelper. Each click calls startSinaLogin and
 * nothing else.
 */
package voice.activity;

import android.view.View;

/**
 * Starts Sina Weibo login through loginHelper.
 */
final class LoginWeiboClickListener implements View.OnClickListener
{
	final Login login;
	
	LoginWeiboClickListener(Login login)
	{
		super();
		this.login = login;
	}

	@Override
	public void onClick(View v)
	{
		login.loginHelper.startSinaLogin();
	}
}
