/*
 * Handler of WorkShowPhoto results. Message 100 reports a loaded photo, and 20095 and 20098 pass
 * their Integer results to onSetCoverResult and onPhotoStateResult. Any other code hides the
 * progress layout and logs the code's name from ApiHelper.getCodeName. Exceptions from these calls
 * are logged, not thrown.
 */
package voice.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.almefen.net.ApiHelper;
import voice.global.AppLog;

final class WorkShowPhotoMessageHandler extends Handler {
    final WorkShowPhoto owner;

    WorkShowPhotoMessageHandler(final WorkShowPhoto showPhoto) {
        this.owner = showPhoto;
    }

    @Override
    public void handleMessage(final Message message) {
        super.handleMessage(message);
        try {
            final int what = message.what;
            switch (what) {
                case 100:
                    WorkShowPhoto.onPhotoLoaded(this.owner);
                    break;
                case 20095:
                    // obj must be an Integer for 20095 and 20098. A wrong type is caught and
                    // logged. 20095 answers set-cover (GetPhotoResultTask), 20098 the deletion
                    // (GetPhotoStateTask).
                    WorkShowPhoto.onSetCoverResult(this.owner, (Integer) message.obj);
                    break;
                case 20098:
                    WorkShowPhoto.onPhotoStateResult(this.owner, (Integer) message.obj);
                    break;
                default:
                    // Unknown codes still hide the progress layout, so the progress shown by the
                    // delete and set-cover clicks does not stay up.
                    this.owner.progressLayout.setVisibility(View.GONE);
                    AppLog.error(this.owner.logTag, "mainHandler default -- " + ApiHelper.getCodeName(this.owner, what));
                    break;
            }
        } catch (Exception ex) {
            AppLog.logException(ex);
        }
    }
}
