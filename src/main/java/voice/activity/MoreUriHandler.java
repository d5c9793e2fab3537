/*
 * Message handler that, for code 0, parses the string in obj as a URI and starts an ACTION_VIEW
 * intent on it from the More screen; other codes are ignored.
 */
package voice.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import voice.global.AppLog;

final class MoreUriHandler extends Handler {

    final More more;

    MoreUriHandler(More more)
    {
        this.more = more;
    }

    public final void handleMessage(Message message)
    {
        super.handleMessage(message);
        try
        {
            switch(message.what)
            {
            case 0:
                Uri uri = Uri.parse((String)message.obj);
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                // If no app can handle the URI, startActivity throws ActivityNotFoundException,
                // which the catch below logs.
                more.startActivity(intent);
                break;

            default:
                break;
            }
        }
        catch(Exception exception)
        {
            AppLog.logException(exception);
        }
    }
}
