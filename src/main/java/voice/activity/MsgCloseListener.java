/*
 * Click listener that finishes the Msg activity it was constructed with.
 */
package voice.activity;

import android.view.View;

final class MsgCloseListener implements android.view.View.OnClickListener {

    final Msg msg;

    MsgCloseListener(Msg msg1)
    {
        msg = msg1;
    }

    public final void onClick(View view)
    {
        msg.finish();
    }
}
