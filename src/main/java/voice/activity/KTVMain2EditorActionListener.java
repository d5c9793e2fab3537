package voice.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class KTVMain2EditorActionListener implements TextView.OnEditorActionListener
{
    final KTVMain2 main;
    
    KTVMain2EditorActionListener(KTVMain2 main)
    {
        this.main = main;
    }
    
    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {
        // Searches for the keyboard's search action, which carries no key event, and for action id
        // zero with a key-up event; anything else returns false so default handling runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == 0 && event != null && event.getAction() == 1)
        {
            KTVMain2.startSearch(main, main.searchEditText.getText().toString());
        }
        else
            return false;
        return true;
    }
}
