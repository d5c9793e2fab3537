package voice.activity;

import android.view.View;

/**
 * Starts Sina Weibo login through loginHelper.
 */
final class LoginSecondaryClickListener implements View.OnClickListener
{
	final Login login;
	
	LoginSecondaryClickListener(Login login)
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
