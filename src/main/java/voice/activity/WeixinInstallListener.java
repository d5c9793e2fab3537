package voice.activity;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import voice.global.AppLog;

/**
 * WeChat missing or too old for sharing: opens WeChat's page in the app market to install or
 * update it.
 */
final class WeixinInstallListener implements DialogInterface.OnClickListener {
    final WorkListen2 owner;

    WeixinInstallListener(WorkListen2 listen) {
        owner = listen;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        try {
            owner.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.tencent.mm")));
        } catch (ActivityNotFoundException e) {
            AppLog.logException(e);
        }
    }
}
