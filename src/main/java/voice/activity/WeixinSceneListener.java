package voice.activity;

import android.content.DialogInterface;

/**
 * WeChat share as music: row 0 sends to a friend, row 1 to the moments.
 */
final class WeixinSceneListener implements DialogInterface.OnClickListener {
    final WorkListen2 owner;
    final String title;
    final String description;

    WeixinSceneListener(WorkListen2 listen, String title, String description) {
        owner = listen;
        this.title = title;
        this.description = description;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.shareToWeixin(title, description, which);
    }
}
