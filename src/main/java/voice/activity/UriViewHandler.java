/*
 * WorkListen2 handler that opens links. Message 0 carries a URI string in obj, which is started as
 * an ACTION_VIEW intent. Other codes are ignored, and failures such as no matching activity or a
 * non-String obj are logged.
 */
package voice.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import voice.global.AppLog;

final class UriViewHandler extends Handler {
    final WorkListen2 owner;

    UriViewHandler(final WorkListen2 listen) {
        this.owner = listen;
    }

    @Override
    public void handleMessage(final Message message) {
        super.handleMessage(message);
        try {
            switch (message.what) {
                case 0:
                    this.owner.startActivity(new Intent("android.intent.action.VIEW", Uri.parse((String) message.obj)));
                    break;
            }
        } catch (Exception ex) {
            AppLog.logException(ex);
        }
    }
}
