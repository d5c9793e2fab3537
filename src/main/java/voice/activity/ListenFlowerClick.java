/*
 * Click handler that runs an ordered chain of guards on the WorkListen2 state. When all of them
 * pass, it spends one flower locally, starts the flower animation and starts a SubmitWorkTask
 * whose result is sent to dataHandler. The requesting flag set here blocks further sends until a
 * message handler clears it; ListenMessageHandler clears it on 20032, 30002 and its default error
 * branch.
 */
package voice.activity;

import android.os.AsyncTask;
import android.view.View;

import com.almefen.net.task.SubmitWorkTask;

import voice.global.AppLog;
import voice.global.AppStatus;
import voice.session.UserSessionManager;
import voice.util.DialogHelper;
import voice.util.NetworkUtil;

/**
 * Sends a flower to the current work.
 */
final class ListenFlowerClick implements View.OnClickListener {
    final WorkListen2 listen;
    ListenFlowerClick(WorkListen2 listen) { this.listen = listen; }

    @Override
    public final void onClick(View v) {
        if (!AppStatus.inForeground) {
            AppLog.info(listen.logTag, "remainFlowerNum --- " + listen.remainFlowerNum);
            AppLog.info(listen.logTag, "flowerNum --- " + listen.flowerTotal);
            // The checks run in this order, so a local record shows its toast even when the user
            // is logged out.
            if (listen.isLocalRecord || listen.isLocalOwnRecord) {
                WorkListen2.showToastRes(listen, 2131296445);
            } else if (!UserSessionManager.isLoggedIn()) {
                listen.startLogin();
            } else if (listen.isMyWork) {
                WorkListen2.showToastRes(listen, 2131296442);
            } else if (listen.flowerTotal == 0) {
                // Only a flowerTotal of exactly 0 opens this dialog; a negative total falls
                // through to the send path.
                DialogHelper.showLoginRequiredDialog(listen);
            } else if (!NetworkUtil.isNetworkUnavailable(listen) && !listen.requesting) {
                // With requesting still set from an earlier send, the tap is ignored before the
                // remaining count is checked.
                if (listen.remainFlowerNum <= 0) {
                    DialogHelper.showTimeoutDialog(listen);
                } else {
                    if (System.currentTimeMillis() - listen.lastClickTime > 2000) {
                        listen.lastClickTime = System.currentTimeMillis();
                        // remainFlowerNum drops before the request is made, so the local count is
                        // already lower even if the task later fails.
                        listen.remainFlowerNum--;
                        AppLog.debug(listen.logTag, "remainFlowerNum --- " + listen.remainFlowerNum);
                        WorkListen2.startFlowerAnimation(listen);
                        listen.requesting = true;
                        // A still-running earlier task is cancelled before the field is replaced,
                        // so only one flower task is kept.
                        if (listen.flowerTask != null && listen.flowerTask.getStatus() == AsyncTask.Status.RUNNING) {
                            listen.flowerTask.cancel(true);
                        }
                        // Both ids are passed as strings, together with the activity's current
                        // curTime.
                        listen.flowerTask = new SubmitWorkTask(listen.dataHandler, String.valueOf(listen.userAccount.userId), String.valueOf(listen.work.workId), listen.curTime);
                        listen.flowerTask.execute(new Void[0]);
                    }
                }
            }
        }
    }
}
