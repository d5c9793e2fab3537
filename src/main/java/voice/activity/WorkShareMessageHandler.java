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
                if (owner.pendingRequest != null) {
                    owner.pendingRequest.fail();
                }
                return;
            case 20104:
                // The pending request is closed before submitShare runs with the stored account
                // type and the shareQzone flag.
                if (owner.pendingRequest != null) {
                    owner.pendingRequest.complete();
                }
                WorkShare.submitShare(owner, owner.accountType, owner.shareQzone);
                return;
            default:
                return;
        }
    }
}
