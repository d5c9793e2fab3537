/*
 * Applies the row picked in the gender dialog to the account's user, then saves the profile,
 * refreshes the account view and closes the dialog, in that order.
 */
package voice.activity;

import android.content.DialogInterface;

final class GenderChoiceListener implements DialogInterface.OnClickListener
{
	final AccountSetGenderClickListener dialog;
	
	GenderChoiceListener(AccountSetGenderClickListener dialog)
	{
		super();
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int which)
	{
		// Row 0 sets gender to 1 and row 1 sets it to 0. Any other row leaves gender unchanged,
		// but the save and refresh below still run.
		switch (which)
		{
			case 0: {
				dialog.accountSet.user.gender = 1;
				break;
			}
			case 1: {
				dialog.accountSet.user.gender = 0;
				break;
			}
			default: {
				break;
			}
		}
		AccountSet.updateProfile(dialog.accountSet);
		dialog.accountSet.refreshAccountState();
		dialoginterface.dismiss();
	}

}
