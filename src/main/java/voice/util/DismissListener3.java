/*
 * Closes the dialog on click, whichever button was pressed; DialogHelper attaches it to the
 * upload-failed notice.
 */
package voice.util;

import android.content.DialogInterface;

final class DismissListener3 implements DialogInterface.OnClickListener {

    DismissListener3() {
        super();
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

    }

}
