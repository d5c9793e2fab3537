/*
 * Dialog button listener that dismisses the clicked dialog whatever button index it receives,
 * leaving the MatchActivity itself open.
 */
package voice.activity;

import android.content.DialogInterface;

final class MatchActivityDismissListener implements DialogInterface.OnClickListener
{
    
    final MatchActivity activity;
    
    MatchActivityDismissListener(MatchActivity matchactivity)
    {
        activity = matchactivity;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
    }
}
