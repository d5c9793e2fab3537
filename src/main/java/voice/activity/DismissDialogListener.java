/*
 * Dialog button listener for WorkListen2 that only dismisses the dialog; which button was pressed
 * is ignored.
 */
package voice.activity;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
    final WorkListen2 owner;

    DismissDialogListener(WorkListen2 listen) {
        owner = listen;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
