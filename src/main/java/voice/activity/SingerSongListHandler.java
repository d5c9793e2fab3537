/*
 * Updates the singer song list on its handler's thread by message code: 20013 shows a list of
 * songs, 20061 starts a refresh, 20062 redraws the adapter, 20063 redraws and cancels the refresh,
 * and any other code hides loading and shows the empty view. Exceptions are logged.
 */
package voice.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;
import voice.global.AppLog;

final class SingerSongListHandler extends Handler {
    final KTVSingerSongList songList;

    SingerSongListHandler(KTVSingerSongList ktvsingersonglist) {
        super();
        songList = ktvsingersonglist;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        try {
            switch (message.what) {
                // The default case sits first but only catches codes not listed below it.
                default:
                    songList.loadingLayout.setVisibility(View.GONE);
                    songList.showEmpty();
                    return;

                case 20061:
                    KTVSingerSongList.startRefresh(songList);
                    return;

                case 20062:
                    songList.songAdapter.notifyDataSetChanged();
                    return;

                case 20063:
                    songList.songAdapter.notifyDataSetChanged();
                    songList.cancelRefresh();
                    return;

                case 20013:
                    // obj must be an ArrayList for this cast.
                    KTVSingerSongList.showSongs(songList, (ArrayList) message.obj);
                    return;
            }

        } catch (Exception exception) {
            AppLog.logException(exception);
        }
        return;
    }
}
