/*
 * Closes the dialog on click, whichever button was pressed; DialogHelper attaches it to the
 * timeout notice.
 */
package voice.util;

import android.content.DialogInterface;

final class DismissListener5 implements DialogInterface.OnClickListener {

    DismissListener5() {
        super();
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
