/*
 * Click listener that empties the nickname input and, if an error is shown, clears the error flag
 * and hides the error view.
 */
package voice.activity;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 清除昵称按钮监听器
 */
final class ProfileModifyClearListener implements OnClickListener
{
	final ProfileModify owner;

	ProfileModifyClearListener(ProfileModify owner)
	{
		this.owner = owner;
	}

	public final void onClick(View v)
	{
		owner.nicknameInput.setText("");
		if (owner.errorShown)
		{
			owner.clearErrorShown();
			owner.errorView.setVisibility(View.GONE);
		}
	}
}
