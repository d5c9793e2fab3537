/*
 * Opens the gender choice dialog on the profile edit screen. The picked row goes to
 * LoginModifyGenderDialogListener, which reaches the screen through this listener's modify field.
 */
package voice.activity;

import zalveren.sina.voice.R;
import android.app.AlertDialog;
import android.view.View;

final class LoginModifyGenderClickListener implements View.OnClickListener
{
	final LoginModify modify;
	
	LoginModifyGenderClickListener(LoginModify modify)
	{
		super();
		this.modify = modify;
	}

	@Override
	public void onClick(View v)
	{
		// The row order of R.array.gender_option decides which gender value the dialog listener
		// stores.
		AlertDialog dialog = new AlertDialog.Builder(modify.currentActivity)
				.setTitle(modify.getString(R.string.login_reg_select_title))
				.setItems(R.array.gender_option, 
						new LoginModifyGenderDialogListener(this))
				.create();
		dialog.show();
	}
}
