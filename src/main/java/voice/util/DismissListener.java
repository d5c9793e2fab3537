/*
 * Closes the dialog on click, whichever button was pressed; DialogHelper attaches it to the
 * no-network notice.
 */
package voice.util;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {

    DismissListener() {
        super();
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

    }

}
