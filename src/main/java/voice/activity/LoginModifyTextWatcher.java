/*
 * Text watcher for a LoginModify screen that hides its tip view after an edit, but only while the
 * tip is flagged as shown.
 */
package voice.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class LoginModifyTextWatcher implements TextWatcher
{
    
    final LoginModify modify;
    
    LoginModifyTextWatcher(LoginModify loginmodify)
    {
        modify = loginmodify;
    }
    
    public final void afterTextChanged(Editable editable)
    {
        if(modify.tipShown)
        {
            // The tip is reset and hidden after each edit while tipShown holds; beforeTextChanged
            // and onTextChanged take no action.
            LoginModify.resetTip(modify);
            modify.tipView.setVisibility(View.GONE);
        }
    }

    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    public final void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }
}
