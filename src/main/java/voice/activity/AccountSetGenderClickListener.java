/*
 * Opens a gender choice dialog for the account settings screen when its view is clicked. The
 * picked row is handled by GenderChoiceListener, which gets this listener so it can reach
 * accountSet.
 */
package voice.activity;

import zalveren.sina.voice.R;
import android.app.AlertDialog;
import android.view.View;

final class AccountSetGenderClickListener implements View.OnClickListener
{
	final AccountSet accountSet;
	
	AccountSetGenderClickListener(AccountSet accountSet)
	{
		super();
		this.accountSet = accountSet;
	}

	@Override
	public void onClick(View v)
	{
		// The dialog is built on accountSet.currentActivity, and its rows come from
		// R.array.gender_option, whose row order GenderChoiceListener relies on.
		AlertDialog dialog = new AlertDialog.Builder(accountSet.currentActivity)
				.setTitle(accountSet.getString(R.string.login_reg_select_title))
				.setItems(R.array.gender_option, 
						new GenderChoiceListener(this))
				.create();
		dialog.show();
	}
}
