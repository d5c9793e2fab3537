/*
 * Shows short, long and error toasts from a Context, logging each message under the "SinaVoice"
 * tag before showing it. Resource-id variants resolve the string through the Context for the log
 * line. The error variant logs the raw id and takes its text from ApiHelper.getErrorMessage.
 * Toast.makeText needs a thread with a Looper, normally the main thread.
 */
package voice.util;

import android.content.Context;
import android.widget.Toast;

import com.almefen.net.ApiHelper;
import voice.global.AppLog;

//toast的工具类
public final class ToastUtil {
    /**
     * The static synchronized methods lock the class, so log-and-show pairs never interleave.
     */
    public static synchronized void showToast(final Context context, final int resId) {
        // getString throws Resources.NotFoundException for an unknown id, before any toast is
        // shown.
        AppLog.verbose("SinaVoice", "\u663e\u793a\u63d0\u793atoast---" + context.getString(resId));
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static synchronized void showToast(final Context paramContext, final String message) {
        AppLog.verbose("SinaVoice", "\u663e\u793a\u63d0\u793atoast---" + message);
        Toast.makeText(paramContext, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Same as the short resource variant but shown with LENGTH_LONG.
     */
    public static synchronized void showLongToast(final Context paramContext, final int resId) {
        AppLog.verbose("SinaVoice", "\u663e\u793a\u63d0\u793atoast-Long--" + paramContext.getString(resId));
        Toast.makeText(paramContext, resId, Toast.LENGTH_LONG).show();
    }

    public static synchronized void showLongToast(final Context paramContext, final String message) {
        AppLog.verbose("SinaVoice", "\u663e\u793a\u63d0\u793atoast-Long--" + message);
        Toast.makeText(paramContext, message, Toast.LENGTH_LONG).show();
    }

    public static synchronized void showErrorToast(final Context paramContext, final int resId) {
        // Logs the numeric id rather than text, since the message comes from ApiHelper instead of
        // string resources.
        AppLog.verbose("SinaVoice", "\u663e\u793a\u63d0\u793atoast-Error--" + resId);
        // Error toasts always use LENGTH_LONG.
        Toast.makeText(paramContext, ApiHelper.getErrorMessage(paramContext, resId), Toast.LENGTH_LONG).show();
    }
}
