/*
 * Dialog button listener created by MoreQiHooListener. It reports the More_QiHoo_Choose analytics
 * event with the params map built for the chosen dialog, then asks QihooManager to query a
 * download URL, with results delivered to the More screen's infoHandler.
 */
package voice.activity;

import android.content.DialogInterface;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import com.almefen.audio.QihooManager;

final class MoreQiHooChooseListener implements android.content.DialogInterface.OnClickListener {

    final MoreQiHooListener owner;
    private final HashMap params;

    MoreQiHooChooseListener(MoreQiHooListener moreqihooclicklistener, HashMap hashmap)
    {
        owner = moreqihooclicklistener;
        params = hashmap;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        MobclickAgent.onEvent(owner.more, "More_QiHoo_Choose", params);
        QihooManager.getInstance().queryDownloadUrl(owner.more, owner.more.infoHandler);
    }
}
