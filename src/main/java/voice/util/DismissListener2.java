/*
 * Closes the dialog on click, whichever button was pressed; DialogHelper attaches it to the
 * login-required notice.
 */
package voice.util;

import android.content.DialogInterface;

final class DismissListener2 implements DialogInterface.OnClickListener {
    DismissListener2() {
        super();
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

    }
}
