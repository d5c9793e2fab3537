/*
 * Click listener that acts on QihooManager's current status once the qihoo feature flag is on.
 * Status 0 clears processes and shows any returned text as a long toast. Statuses 1 and 2 show a
 * confirm dialog whose confirm step goes through MoreQiHooChooseListener, and other statuses do
 * nothing.
 */
package voice.activity;

import android.text.TextUtils;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import com.almefen.audio.QihooManager;
import com.almefen.net.DialogUtils;
import voice.global.AppStatus;
import voice.util.ToastUtil;

final class MoreQiHooListener implements android.view.View.OnClickListener {

    final More more;

    MoreQiHooListener(More more)
    {
        this.more = more;
    }

    public final void onClick(View view)
    {
        if(AppStatus.qihooEnabled && System.currentTimeMillis() - more.startTime >= 0L)
        {
            MobclickAgent.onEvent(more, "More_QiHoo");
            // startTime is stamped on every accepted click and is compared with the current time
            // in the condition above.
            more.startTime = System.currentTimeMillis();
            switch(QihooManager.getInstance().status)
            {
            default:
                break;

            case 0:
                MobclickAgent.onEvent(more, "More_QiHoo_clearProcess");
                String s = QihooManager.getInstance().clearProcess();
                // A null or empty result from clearProcess shows no toast.
                if(!TextUtils.isEmpty(s))
                    ToastUtil.showLongToast(more, s);
                break;

            case 1:
                HashMap hashmap1 = new HashMap();
                more.getString(2131296274);
                // The analytics type is the same string used as the dialog's confirm label, so the
                // event records which of the two dialogs was confirmed.
                hashmap1.put("type", more.getString(2131296590));
                DialogUtils.showCustomConfirmDialog(more, more.getString(2131296278), more.getString(2131296588), more.getString(2131296590), new MoreQiHooChooseListener(this, hashmap1));
                break;

            case 2:
                HashMap hashmap = new HashMap();
                more.getString(2131296274);
                hashmap.put("type", more.getString(2131296591));
                DialogUtils.showCustomConfirmDialog(more, more.getString(2131296278), more.getString(2131296589), more.getString(2131296591), new MoreQiHooChooseListener(this, hashmap));
                break;
            }
        }
    }
}
