/*
 * Looks up the local file path of a work's song in the song cache and reports it to a handler. The
 * message uses code 20049 when a path is found and 500 when it is empty, with arg1 set to 1 and
 * the path in obj.
 */
package com.almefen.net;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.almefen.audio.SongCache;

import voice.entity.UserWork;

public final class TextLoadTask extends AsyncTask {

    private Handler handler;
    private UserWork request;

    public TextLoadTask(Handler handler, UserWork request) {
        this.handler = handler;
        this.request = request;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // getInstance is called before the static path lookup, and its return value is not kept.
        SongCache.getInstance();
        String songPath = SongCache.getSongFilePath(request.song);

        // 未取消且handler已存在
        if (!isCancelled() && handler != null) {
            // 构造消息
            int errorCode = TextUtils.isEmpty(songPath) ? 500 : 0;
            Message message = handler.obtainMessage();
            message.what = errorCode == 0 ? 20049 : 500;
            message.arg1 = 1;
            message.obj = songPath;
            handler.sendMessage(message);
        }
        return null;
    }
}
