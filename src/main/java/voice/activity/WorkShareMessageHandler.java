package voice.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Result handler for WorkShare's share request.
 */
final class WorkShareMessageHandler extends Handler {
    final WorkShare owner;

    WorkShareMessageHandler(WorkShare share) {
        owner = share;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 24:
                if (owner.shareAuthHelper != null) {
                    owner.shareAuthHelper.dismissProgress();
                }
                return;
            case 20104:
                // The login progress is closed, then the platform just bound is switched on,
                // with the stored account type and the shareQzone flag.
                if (owner.shareAuthHelper != null) {
                    owner.shareAuthHelper.dismissProgress();
                }
                WorkShare.enableToggle(owner, owner.accountType, owner.shareQzone);
                return;
            default:
                return;
        }
    }
}
