/*
 * Drives the local song list from media scanner events and scan results on the UI thread. A scan
 * start (message 1) shows status 6. A scan finish (message 2) scans the local song directory,
 * unregisters the scan receiver and hides the empty layout. A song list result is displayed, and
 * other codes are ignored.
 */
package voice.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;

import voice.entity.Song;
import voice.global.AppLog;

final class KTVLocalListHandler extends Handler
{
    final KTVLocalList list;

    KTVLocalListHandler(KTVLocalList list)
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
            case 1:
                list.showStatus(6);
                break;
            case 2:
                list.scanDirectory("/SinaVoice/localsong");
                list.unregisterScanReceiver();
                list.emptyLayout.setVisibility(View.GONE);
                break;
            case 20075:
                // msg.obj must be an ArrayList of songs; any other type throws, and the catch
                // below logs it.
                list.showSongList((ArrayList<Song>) msg.obj);
                break;
            default:
                break;
            }
        }
        catch (Exception e)
        {
            AppLog.logException(e);
        }
    }
}
