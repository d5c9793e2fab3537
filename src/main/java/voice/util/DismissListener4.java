/*
 * Closes the dialog on click, whichever button was pressed; DialogHelper attaches it to the
 * save-failed notice.
 */
package voice.util;

import android.content.DialogInterface;

final class DismissListener4 implements DialogInterface.OnClickListener {

   DismissListener4() {
        super();
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
