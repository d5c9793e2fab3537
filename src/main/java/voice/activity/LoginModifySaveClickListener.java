package voice.activity;

import android.view.View;

/**
 * Validates the nickname before submitting.
 */
final class LoginModifySaveClickListener implements View.OnClickListener
{
	final LoginModify modify;
	
	LoginModifySaveClickListener(LoginModify modify)
	{
		super();
		this.modify = modify;
	}

	@Override
	public void onClick(View v)
	{
		String nickname = modify.nicknameEdit.getText().toString();
		if (LoginModify.isNicknameValid(modify, nickname))
		{
			// saveProfile reads from the activity, not from the local nickname.
			LoginModify.saveProfile(modify);
		}
	}
}
