/*
 * Dialog button listener that launches the Login screen from the activity's currentActivity
 * context with request code 8100, so the result comes back tagged with that code.
 */
package voice.activity;

import android.content.DialogInterface;
import android.content.Intent;

final class MatchActivityLoginListener implements DialogInterface.OnClickListener
{
    
    final MatchActivity activity;
    
    MatchActivityLoginListener(MatchActivity matchactivity)
    {
        activity = matchactivity;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        Intent intent = new Intent(activity.currentActivity, Login.class);
        activity.startActivityForResult(intent, 8100);
    }
}
