/*
 * Text watcher that hides the nickname error once the text changes: after each edit, if an error
 * is shown it clears the flag and hides the error view.
 */
package voice.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 昵称输入框输入事件监听器
 */
final class ProfileModifyTextWatcher implements TextWatcher
{
	final ProfileModify owner;

	ProfileModifyTextWatcher(ProfileModify owner)
	{
		this.owner = owner;
	}

	public final void afterTextChanged(Editable s)
	{
		if (owner.errorShown)
		{
			owner.clearErrorShown();
			owner.errorView.setVisibility(View.GONE);
		}
	}

	/**
	 * The before and during change callbacks are left empty; only afterTextChanged acts.
	 */
	public final void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	public final void onTextChanged(CharSequence s, int start, int before, int count)
	{
	}
}
