/*
 * Click handler for the AccountSet screen that hides the soft keyboard and then closes the
 * activity; the keyboard is hidden first, while the activity is still open.
 */
package voice.activity;

import android.view.View;
import voice.util.ToolUtil;

final class AccountSetFinishListener implements View.OnClickListener {
        final AccountSet accountSet;
    
        AccountSetFinishListener(AccountSet accountSet) {
            super();
            this.accountSet = accountSet;
        }

        @Override
        public final void onClick(View v) {
            ToolUtil.hideKeyboard(accountSet);
            accountSet.finish();
        }
    }
