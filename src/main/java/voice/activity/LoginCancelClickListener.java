/*
 * Ends the login screen with a cancelled result when its view is clicked, without starting any
 * login.
 */
package voice.activity;

import android.app.Activity;
import android.view.View;

final class LoginCancelClickListener implements View.OnClickListener
{
	final Login login;
	
	LoginCancelClickListener(Login login)
	{
		super();
		this.login = login;
	}

	@Override
	public void onClick(View v)
	{
		// 取消登录
		login.setResult(Activity.RESULT_CANCELED);
		login.finish();
	}
}
