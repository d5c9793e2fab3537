/*
 * WorkListen2 handler for share login results. Message 1011 toasts the text of obj, and 20104
 * closes the login progress and starts the share with the stored shareAccountType and
 * isQzoneShare. Message 24 only closes the progress, and other codes are ignored.
 */
package voice.activity;

import android.os.Handler;
import android.os.Message;

final class WorkListen2MessageHandler extends Handler {
    final WorkListen2 owner;

    WorkListen2MessageHandler(final WorkListen2 listen) {
        this.owner = listen;
    }

    @Override
    public void handleMessage(final Message message) {
        switch (message.what) {
            case 1011:
                WorkListen2.showToastMessage(this.owner, message.obj.toString());
                break;
            case 20104:
                // loginManager can be null, so progress is dismissed only when it exists, while
                // the share still starts.
                if (this.owner.loginManager != null) {
                    this.owner.loginManager.dismissProgress();
                }
                WorkListen2.startShare(this.owner, this.owner.shareAccountType, this.owner.isQzoneShare);
                break;
            case 24:
                if (this.owner.loginManager != null) {
                    this.owner.loginManager.dismissProgress();
                }
                break;
        }
    }
}
