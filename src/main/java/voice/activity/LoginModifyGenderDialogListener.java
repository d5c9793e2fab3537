/*
 * Stores the gender picked in the dialog on the edit screen's user and redraws the shown info.
 * Unlike GenderChoiceListener, it does not save the profile itself.
 */
package voice.activity;

import android.content.DialogInterface;

final class LoginModifyGenderDialogListener implements DialogInterface.OnClickListener
{
	final LoginModifyGenderClickListener parent;
	
	LoginModifyGenderDialogListener(LoginModifyGenderClickListener parent)
	{
		super();
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// Row 0 sets gender 1 and row 1 sets gender 0. Other rows keep the old value but still
		// redraw.
		switch (which)
		{
			case 0: {
				parent.modify.user.gender = 1;
				break;
			}
			case 1: {
				parent.modify.user.gender = 0;
				break;
			}
			default: {
				break;
			}
		}
		parent.modify.showUserInfo();
		dialog.dismiss();
	}
}
