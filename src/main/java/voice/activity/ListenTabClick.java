/*
 * Click handler that, after the network and throttle checks pass, sets Tab.pendingTabTag to the
 * song name, starts Tab and then exits the current work.
 */
package voice.activity;

import android.content.Intent;
import android.view.View;

import voice.global.AppStatus;
import voice.util.NetworkUtil;

/**
 * Returns to {@link Tab}.
 */
final class ListenTabClick implements View.OnClickListener {
    final WorkListen2 listen;
    ListenTabClick(WorkListen2 listen) { this.listen = listen; }

    @Override
    public final void onClick(View v) {
        if (!AppStatus.inForeground) {
            // Only isLocalRecord is checked here; isLocalOwnRecord does not block this button.
            if (listen.isLocalRecord) {
                WorkListen2.showToastRes(listen, 2131296445);
            } else if (!NetworkUtil.isNetworkUnavailable(listen) && System.currentTimeMillis() - listen.lastClickTime > 2000) {
                listen.lastClickTime = System.currentTimeMillis();
                Intent intent = new Intent();
                intent.setClass(listen, Tab.class);
                // The static tag is assigned before startActivity, and exitWork runs only after
                // the activity has been started.
                Tab.pendingTabTag = listen.song.name;
                listen.startActivity(intent);
                listen.exitWork();
            }
        }
    }
}
