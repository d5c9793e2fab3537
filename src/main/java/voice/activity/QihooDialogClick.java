package voice.activity;

import android.content.DialogInterface;

import com.umeng.analytics.MobclickAgent;
import com.almefen.audio.QihooManager;

import java.util.HashMap;

/**
 * Confirm button of the Qihoo dialog.
 */
final class QihooDialogClick implements DialogInterface.OnClickListener {
    final QihooClick outer;
    private final HashMap params;

    QihooDialogClick(QihooClick outer, HashMap params) {
        this.outer = outer;
        this.params = params;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The chosen type is logged first. The download URL result is then delivered to the
        // activity's uriHandler.
        MobclickAgent.onEvent(outer.activity.currentActivity, "Player_QiHoo_Choose", params);
        QihooManager.getInstance().queryDownloadUrl(outer.activity.currentActivity, outer.activity.uriHandler);
    }
}
