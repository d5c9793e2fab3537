/*
 * Ignores every click on the view it is attached to.
 */
package voice.activity;

import android.view.View;

final class LoginModifyNoopClickListener implements View.OnClickListener
{
	final LoginModify modify;
	
	LoginModifyNoopClickListener(LoginModify modify)
	{
		super();
		this.modify = modify;
	}

	@Override
	public void onClick(View v)
	{
		// 这里什么都不用做
	}
}
