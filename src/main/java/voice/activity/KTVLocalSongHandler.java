/*
 * Handles timer and download progress for the local song screen on the UI thread. One code starts
 * the refresh. The prefetch task's 20062 redraws the list while downloads run, and 20063 redraws
 * once more and stops the refresh. Any other code shows an error toast.
 */
package voice.activity;

import android.os.Handler;
import android.os.Message;

import voice.global.AppLog;
import voice.util.ToastUtil;

final class KTVLocalSongHandler extends Handler
{
    final KTVLocalSong song;

    KTVLocalSongHandler(KTVLocalSong song)
    {
        this.song = song;
    }
    
    @Override
    public final void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        try
        {
            switch (msg.what)
            {
            case 20061:
                song.startRefresh();
                break;
            case 20062:
                song.adapter.notifyDataSetChanged();
                break;
            case 20063:
                song.adapter.notifyDataSetChanged();
                song.stopRefresh();
                break;
            default:
                ToastUtil.showErrorToast(song, msg.what);
                break;
            }
        }
        catch (Exception e)
        {
            AppLog.logException(e);
        }
    }
}
