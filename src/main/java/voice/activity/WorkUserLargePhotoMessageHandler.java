/*
 * Handler of WorkUserLargePhoto: message 100 calls onPhotoLoaded, every other code is logged by
 * its ApiHelper name, and exceptions are caught and logged.
 */
package voice.activity;

import android.os.Handler;
import android.os.Message;

import com.almefen.net.ApiHelper;
import voice.global.AppLog;

final class WorkUserLargePhotoMessageHandler extends Handler {
    final WorkUserLargePhoto owner;

    WorkUserLargePhotoMessageHandler(final WorkUserLargePhoto largePhoto) {
        this.owner = largePhoto;
    }

    @Override
    public void handleMessage(final Message message) {
        super.handleMessage(message);
        try {
            final int what = message.what;
            switch (what) {
                // Although default comes first in the switch, it is only taken for codes other
                // than 100.
                default:
                    AppLog.error(this.owner.logTag, "mainHandler default -- " + ApiHelper.getCodeName(this.owner, what));
                    break;
                case 100:
                    WorkUserLargePhoto.onPhotoLoaded(this.owner);
                    break;
            }
        } catch (Exception ex) {
            AppLog.logException(ex);
        }
    }
}
