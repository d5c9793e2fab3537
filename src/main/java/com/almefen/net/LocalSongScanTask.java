/*
 * Builds a list of MP3 songs stored under a folder by querying the device media store, then
 * delivers it to a handler. doInBackground checks that the folder has entries, runs the query and
 * lets readSongs turn each cursor row into a Song. The list, which may be empty, is posted with
 * code 20075. If the task was cancelled or there is no handler, KTVLocalList.scanning is reset
 * instead.
 */
package com.almefen.net;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;

import voice.activity.KTVLocalList;
import voice.entity.Song;
import voice.global.AppLog;

public final class LocalSongScanTask extends AsyncTask {

    private ArrayList<Song> songs;
    private Context context;
    private Handler handler;
    private String folderPath;

    public LocalSongScanTask(Context context, Handler handler, String folderPath) {
        songs = new ArrayList<Song>();
        this.context = context;
        this.handler = handler;
        this.folderPath = folderPath;
    }

    /**
     * 读取Cursor中的歌曲列表信息
     */
    private void readSongs(Cursor cursor) {

        // 循环处理写入对象容器
        while (true) {
            // 创建本地歌曲对象，并初始化基本信息
            Song localSong = new Song();
            // The loop reads a row before it advances, so the cursor must already sit on its first
            // row; doInBackground calls this only after moveToFirst succeeds.
            localSong.resetSongId();

            // 1、获取歌曲名称
            String songName = cursor.getString(1);

            // 2、获取歌手
            String artist = cursor.getString(2);
            // Artist values containing "<unknown>" are replaced by a Chinese label for an unknown
            // artist.
            if (!TextUtils.isEmpty(artist) && artist.contains("<unknown>")) {
                artist = "未知艺术家";
            }

            localSong.setName(songName);
            localSong.setArtist(artist);
            // Columns 3 and 4 are DATA, the file path, and DISPLAY_NAME from the projection in
            // doInBackground; column 0, the ID, is never read.
            localSong.setMusicUrl(cursor.getString(3));
            localSong.setFileName(cursor.getString(4));
            localSong.songType = 1;
            songs.add(localSong);
            if (!cursor.moveToNext()) {
                break;
            }
        }
        // Closes the cursor itself, so the caller must not use it afterwards.
        cursor.close();
    }

    @Override
    protected final Object doInBackground(Object... params) {
        File[] songFiles = new File(folderPath).listFiles();

        // 构造本地歌曲列表
        if (songFiles != null && songFiles.length > 0) {
            String path = folderPath;
            // Appending "%" makes LIKE match every path that starts with folderPath, files in
            // subfolders included, and only audio/mpeg entries are kept.
            Cursor cursor = context.getContentResolver().query(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE,
                            MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DISPLAY_NAME },
                    MediaStore.Audio.Media.DATA + " like ? and mime_type=?", new String[] { path + "%", "audio/mpeg" }, null);
            // 遍历游标
            if (cursor.moveToFirst()) {
                readSongs(cursor);
            } else {
                cursor.close();
            }
            AppLog.verbose("LocalAccompanyTask", "songlist.size(): " + songs.size());
        }

        // 未取消且handler已存在
        if (!isCancelled() && handler != null) {
            // 创建消息
            Message message = handler.obtainMessage();
            message.what = 20075;
            message.obj = songs;
            handler.sendMessage(message);
        } else {
            // Without a message, the receiver is never told the scan ended, so the flag is cleared
            // here.
            KTVLocalList.scanning = false;
        }
        return null;
    }
}
