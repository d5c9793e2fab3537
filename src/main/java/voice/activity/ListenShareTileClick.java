/*
 * Click handler that opens the share dialog only when not in the foreground state, the work is not
 * a local record and the user is logged in.
 */
package voice.activity;

import android.view.View;

import voice.global.AppStatus;
import voice.session.UserSessionManager;

final class ListenShareTileClick implements View.OnClickListener {
    final WorkListen2 listen;
    ListenShareTileClick(WorkListen2 listen) { this.listen = listen; }

    @Override
    public final void onClick(View v) {
        if (!AppStatus.inForeground) {
            if (listen.isLocalRecord || listen.isLocalOwnRecord) {
                WorkListen2.showToastRes(listen, 2131296445);
            } else if (!UserSessionManager.isLoggedIn()) {
                listen.startLogin();
            } else if (System.currentTimeMillis() - listen.lastClickTime > 2000) {
                listen.lastClickTime = System.currentTimeMillis();
                WorkListen2.showShareDialog(listen);
            }
        }
    }
}
