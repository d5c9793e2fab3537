package voice.activity;

import android.content.DialogInterface;

/**
 * The share dialog of the player: the chosen row is the share target of WorkListen2.shareTo
 * (0 Qzone, 1 Sina Weibo, 2 WeChat, 3 Tencent Weibo, 4 Renren, 5 SMS).
 */
final class WorkDialogListener implements DialogInterface.OnClickListener {
    final WorkListen2 owner;

    WorkDialogListener(WorkListen2 listen) {
        owner = listen;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        WorkListen2.shareTo(owner, which);
    }
}
