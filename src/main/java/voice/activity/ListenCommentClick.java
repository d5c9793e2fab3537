/*
 * Click handler that, after its guards pass, packs the current work into a Bundle and starts
 * WorkCommentOther with it. Every guard reads state held on the WorkListen2 instance, and
 * lastClickTime is also read and written by the other listen-screen click handlers.
 */
package voice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import voice.global.AppStatus;
import voice.util.NetworkUtil;

/**
 * Opens the comment screen for the current work.
 */
final class ListenCommentClick implements View.OnClickListener {
    final WorkListen2 listen;
    ListenCommentClick(WorkListen2 listen) { this.listen = listen; }

    @Override
    public final void onClick(View v) {
        // Nothing happens while AppStatus.inForeground is true.
        if (!AppStatus.inForeground) {
            if (listen.isLocalRecord || listen.isLocalOwnRecord) {
                WorkListen2.showToastRes(listen, 2131296445);
            } else {
                // The tap is dropped when the network check fails or when it comes within 2000 ms
                // of lastClickTime, whichever handler last set it; a tap 1500 ms after the last
                // one does nothing.
                if (!NetworkUtil.isNetworkUnavailable(listen) && System.currentTimeMillis() - listen.lastClickTime > 2000) {
                    listen.lastClickTime = System.currentTimeMillis();
                    Bundle extras = new Bundle();
                    // The work goes in as a Serializable extra under the key "work".
                    extras.putSerializable("work", listen.work);
                    Intent intent = new Intent();
                    intent.setClass(listen, WorkCommentOther.class);
                    intent.putExtras(extras);
                    listen.startActivity(intent);
                }
            }
        }
    }
}
