/*
 * Applies load results and download progress to the song list screen on the UI thread. Song list
 * codes hide the empty layout and show the songs. One code starts the activity's timer. The
 * prefetch task's two codes redraw the adapter, and the second of them also cancels the timers.
 * Any other code is logged by name.
 */
package voice.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;

import com.almefen.net.ApiHelper;

import voice.entity.Song;
import voice.global.AppLog;

final class KTVListHandler extends Handler
{
    final KTVList list;

    KTVListHandler(KTVList list)
    {
        this.list = list;
    }
    
    @SuppressWarnings("unchecked")
    public final void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        try
        {
            switch (msg.what)
            {
            default:
                list.emptyLayout.setVisibility(View.GONE);
                AppLog.error(list.logTag, "mainHandler default -- " + ApiHelper.getMessageName(list, msg.what));
                // Only a load still in progress is cleared and gets its empty tip updated, so an
                // unknown code after loading has finished leaves the list as it was.
                if (list.loading)
                {
                    KTVList.clearLoading(list);
                    list.updateEmptyTip();
                }
                break;
            // These three codes all carry two Song lists (songtype 0 and 1) in obj.
            case 20013:
            case 20088:
            case 20089:
                list.emptyLayout.setVisibility(View.GONE);
                KTVList.showSongs(list, (ArrayList) msg.obj);
                break;
            case 20061:
                KTVList.startTimer(list);
                break;
            case 20062:
                list.adapter.notifyDataSetChanged();
                break;
            case 20063:
                list.adapter.notifyDataSetChanged();
                list.cancelTimers();
                break;
            }
        }
        catch (Exception e)
        {
            AppLog.logException(e);
        }
    }
}
