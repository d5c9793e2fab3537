/*
 * Click handler that follows the same order of guards as the flower button and then starts a
 * FollowTask for the current user and the work's singer, with the result sent to dataHandler.
 * requesting is set before the task starts and stays set until ListenMessageHandler clears it for
 * 20007, 20042 or an error code in its default branch.
 */
package voice.activity;

import android.os.AsyncTask;
import android.view.View;

import com.almefen.net.task.FollowTask;

import voice.global.AppStatus;
import voice.session.UserSessionManager;
import voice.util.NetworkUtil;

/**
 * Starts a follow request for the singer of the current work.
 */
final class ListenFollowSingerClick implements View.OnClickListener {
    final WorkListen2 listen;
    ListenFollowSingerClick(WorkListen2 listen) { this.listen = listen; }

    @Override
    public final void onClick(View v) {
        if (!AppStatus.inForeground) {
            if (listen.isLocalRecord || listen.isLocalOwnRecord) {
                WorkListen2.showToastRes(listen, 2131296445);
            } else if (!UserSessionManager.isLoggedIn()) {
                listen.startLogin();
            } else if (listen.isMyWork) {
                // Following on one's own work shows a toast instead of sending a request.
                WorkListen2.showToastRes(listen, 2131296443);
            } else if (!NetworkUtil.isNetworkUnavailable(listen) && !listen.requesting) {
                // The 2000 ms throttle uses the same lastClickTime as the other listen-screen
                // buttons.
                if (System.currentTimeMillis() - listen.lastClickTime > 2000) {
                    listen.lastClickTime = System.currentTimeMillis();
                    WorkListen2.startAvatarAnimation(listen);
                    listen.requesting = true;
                    if (listen.followTask != null && listen.followTask.getStatus() == AsyncTask.Status.RUNNING) {
                        listen.followTask.cancel(true);
                    }
                    // Both ids are sent as strings, taken from userAccount and from work.singer.
                    listen.followTask = new FollowTask(listen.dataHandler, String.valueOf(listen.userAccount.userId), String.valueOf(listen.work.singer.userId));
                    listen.followTask.execute(new Void[0]);
                }
            }
        }
    }
}
