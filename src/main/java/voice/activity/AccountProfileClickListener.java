/*
 * Starts the ProfileModify activity from the account screen with startActivityForResult, so the
 * outcome returns to accountSet under request code 10000.
 */
package voice.activity;

import android.content.Intent;
import android.view.View;

class AccountProfileClickListener implements View.OnClickListener {
    final AccountSet accountSet;

    AccountProfileClickListener(AccountSet accountset) {
        accountSet = accountset;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(accountSet, ProfileModify.class);
        accountSet.startActivityForResult(intent, 10000);
    }
}
