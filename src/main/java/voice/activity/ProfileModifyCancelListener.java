/*
 * Click listener that hides the soft keyboard, reports RESULT_CANCELED to the caller and closes
 * the profile editor.
 */
package voice.activity;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;
import voice.util.ToolUtil;

/**
 * 取消按钮监听器
 */
final class ProfileModifyCancelListener implements OnClickListener
{
	final ProfileModify owner;

	ProfileModifyCancelListener(ProfileModify owner)
	{
		this.owner = owner;
	}

	public final void onClick(View v)
	{
		ToolUtil.hideKeyboard(owner);
		owner.setResult(Activity.RESULT_CANCELED);
		owner.finish();
	}
}
