/*
 * Click listener that reads the nickname from the input and passes it to saveNickname only when
 * isNicknameValid accepts that text.
 */
package voice.activity;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 保存按钮监听器
 */
final class ProfileModifySaveListener implements OnClickListener
{
	final ProfileModify owner;

	ProfileModifySaveListener(ProfileModify owner)
	{
		this.owner = owner;
	}

	public final void onClick(View v)
	{
		String nickname = owner.nicknameInput.getText().toString();
		// The text is not trimmed, so validation and saving see it exactly as typed.
		if (owner.isNicknameValid(owner.nicknameInput.getText().toString()))
		{

			owner.saveNickname(nickname);
		}
	}
}
