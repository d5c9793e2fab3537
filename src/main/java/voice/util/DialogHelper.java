/*
 * Shows one-button notice dialogs for no network, login required, upload failure, save failure and
 * timeout. Each static method builds an AlertDialog from a string resource and labels its single
 * positive button with the confirm string. Each button gets a listener whose only action is to
 * dismiss the dialog. The Context passed in must be able to show a window, as an Activity can.
 */
package voice.util;

import zalveren.sina.voice.R;
import android.app.AlertDialog;
import android.content.Context;

public final class DialogHelper {
    public static void showNoNetworkDialog(Context context) {
        // The dialog is shown right after create(), and since it is left cancelable the back key
        // also closes it.
        new AlertDialog.Builder(context)
        .setMessage(context.getString(R.string.notice_no_network))
        .setPositiveButton(context.getString(R.string.confirm), new DismissListener())
        .create().show();
    }

    public static void showLoginRequiredDialog(Context context) {
        new AlertDialog.Builder(context)
        .setMessage(context.getString(R.string.notice_login_required))
        .setPositiveButton(context.getString(R.string.confirm), new DismissListener2())
        .create().show();
    }

    public static void showUploadFailedDialog(Context context) {
        new AlertDialog.Builder(context)
        .setMessage(context.getString(R.string.notice_upload_wave_failes))
        .setPositiveButton(context.getString(R.string.confirm), new DismissListener3())
        .create().show();
    }

    public static void showSaveFailedDialog(Context context) {
        new AlertDialog.Builder(context)
        .setMessage(context.getString(R.string.notice_save_wave_failes))
        .setPositiveButton(context.getString(R.string.confirm), new DismissListener4())
        .create().show();
    }

    public static void showTimeoutDialog(Context context) {
        new AlertDialog.Builder(context)
        .setMessage(context.getString(R.string.notice_time_out))
        .setPositiveButton(context.getString(R.string.confirm), new DismissListener5())
        .create().show();
    }
}
