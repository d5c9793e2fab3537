/*
 * Click listener that forwards a click to AccountSet.onBindClick, passing the held AccountSet and
 * SocialPlatform.QQ so the activity handles that platform's binding.
 */
package voice.activity;

import android.view.View;

import voice.entity.SocialPlatform;

final class AccountSetQqListener implements android.view.View.OnClickListener {

    final AccountSet accountSet;

    AccountSetQqListener(AccountSet accountset)
    {
        accountSet = accountset;
    }

    public final void onClick(View view)
    {
        AccountSet.onBindClick(accountSet, SocialPlatform.QQ);
    }
}
