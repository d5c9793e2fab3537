/*
 * Click handler that logs an analytics event and then acts on QihooManager's status. Status 0
 * clears processes and shows any non-empty returned message as a long toast. Statuses 1 and 2 open
 * a confirm dialog with their own texts, and any other status does nothing more. The dialog's
 * confirm button goes to QihooDialogClick, which receives the event map holding the chosen type.
 */
package voice.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.almefen.audio.QihooManager;
import com.almefen.net.DialogUtils;

import java.util.HashMap;

/**
 * Clears processes through Qihoo, or asks the user to choose a Qihoo download.
 */
final class QihooClick implements View.OnClickListener {
    final WorkListen2 activity;
    QihooClick(WorkListen2 activity) { this.activity = activity; }

    @Override
    public final void onClick(View v) {
        if (System.currentTimeMillis() - activity.lastQihooClickTime >= 0) {
            MobclickAgent.onEvent(activity.currentActivity, "Player_QiHoo");
            activity.lastQihooClickTime = System.currentTimeMillis();
            int status = QihooManager.getInstance().status;
            if (status != 0) {
                HashMap eventData = new HashMap();
                String tip = activity.getString(2131296274);
                String message = "";
                String type = "";
                // Both status 1 and status 2 replace the default tip with their own type string,
                // so the default is never shown.
                if (status == 1) {
                    type = activity.getString(2131296590);
                    message = activity.getString(2131296588);
                    tip = activity.getString(2131296590);
                } else if (status != 2) {
                    return;
                } else {
                    type = activity.getString(2131296591);
                    message = activity.getString(2131296589);
                    tip = activity.getString(2131296591);
                }
                String initTip = tip;
                // The type stored under "type" is what the confirm handler sends as event data.
                eventData.put("type", type);
                DialogUtils.showCustomConfirmDialog(activity.currentActivity, activity.getString(2131296278), message, initTip, new QihooDialogClick(this, eventData));
                return;
            }
            MobclickAgent.onEvent(activity.currentActivity, "Player_QiHoo_clearProcess");
            String msg = QihooManager.getInstance().clearProcess();
            if (!TextUtils.isEmpty(msg)) {
                Toast.makeText(activity.currentActivity, msg, Toast.LENGTH_LONG).show();
            }
        }
    }
}
