package voice.activity;

import android.content.DialogInterface;

final class GenderChoiceListener implements android.content.DialogInterface.OnClickListener {

    final AccountSetGenderClickListener dialog;

    GenderChoiceListener(AccountSetGenderClickListener accountsetgenderclicklistener)
    {
        dialog = accountsetgenderclicklistener;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        // Item 0 stores gender 1 and item 1 stores 0; any other index leaves gender unchanged but
        // still saves.
        switch(i)
        {
        default:
            break;

        case 0:
            dialog.accountSet.user.gender = 1;
            break;

        case 1:
            dialog.accountSet.user.gender = 0;
            break;
        }
        AccountSet.updateUserInfo(dialog.accountSet);
        dialog.accountSet.refreshAccountState();
        dialoginterface.dismiss();
    }
}
