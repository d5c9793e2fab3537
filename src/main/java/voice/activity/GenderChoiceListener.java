package voice.activity;

import android.content.DialogInterface;

/**
 * Handles a gender choice on the account settings screen.
 */
final class GenderChoiceListener implements DialogInterface.OnClickListener
{
	final AccountSetGenderClickListener dialog;
	
	GenderChoiceListener(AccountSetGenderClickListener dialog)
	{
		super();
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		switch (which)
		{
			case 0: {
				// The parameter shadows the field, so the field is reached through this. Only the
				// first option changes the view, clearing its text.
				this.dialog.accountSet.genderView.setText("");
				break;
			}
			case 1: {
				break;
			}
			default: {
				break;
			}
		}
	}

}
