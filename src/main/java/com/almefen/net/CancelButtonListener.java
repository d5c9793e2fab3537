/*
 * Dialog click listener that cancels its dialog, whichever button was clicked.
 */
package com.almefen.net;

import android.content.DialogInterface;

final class CancelButtonListener implements DialogInterface.OnClickListener
{
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.cancel();
    }
}
