/*
 * Leaves the profile edit screen with a cancelled result, hiding the soft keyboard before the
 * activity finishes.
 */
package voice.activity;

import android.app.Activity;
import android.view.View;

import voice.util.ToolUtil;

final class LoginModifyCancelClickListener implements View.OnClickListener
{
	final LoginModify modify;
	
	LoginModifyCancelClickListener(LoginModify modify)
	{
		super();
		this.modify = modify;
	}

	@Override
	public void onClick(View v)
	{
		modify.setResult(Activity.RESULT_CANCELED);
		ToolUtil.hideKeyboard(modify);
		modify.finish();
	}
}
