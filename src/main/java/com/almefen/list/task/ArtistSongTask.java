/*
 * Loads one artist's songs, shows cached data first and then server data, and reports each result
 * through the caller's Handler. doInBackground builds the URL and keeps its cache key in a field.
 * If the cache is fresh, it publishes the cache and stops; if the cache is stale, it publishes it
 * and then runs the HTTP request. Cached JSON reaches onProgressUpdate and is sent with arg1 0,
 * while the reply reaches onPostExecute, refreshes the cache and is sent with arg1 1. A successful
 * message carries the songType 0 list followed by the songType 1 list.
 */
package com.almefen.list.task;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.almefen.http.HttpRequest2;
import com.almefen.net.ApiConfig;
import com.almefen.net.ApiHelper;
import com.almefen.net.CacheManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import voice.entity.Song;

/**
 * 抓取某歌手歌曲
 */
public final class ArtistSongTask extends AsyncTask {

    public ArtistSongTask(Handler handler, String weiboId, long singerId) {
        super();
        this.handler = handler;
        this.weiboId = weiboId;
        this.artistId = singerId;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        {
                // begin and num are fixed at 1 and 200, so every call asks for the first 200
                // songs.
                url = ApiHelper.buildUrl(ApiConfig.serverUrl + ApiConfig.artistSongPath, "?weiboid="+ weiboId +"&artistid="+ artistId +"&begin="+ begin +"&num="+ num);
                // The response field holds the cache key, not a reply; onPostExecute writes the
                // cache under it.
                response = ApiHelper.toCacheKey(url);
                CacheManager cacheManager = CacheManager.getInstance();
                if (useCache && CacheManager.isCacheValid(response, 86400L)) {// 判断缓存是否存在
                    String temp = cacheManager.readCache(response);
                    if (null != temp) publishProgress(new String[]{temp});// 缓存数据优先展现
                    // The sentinel makes onPostExecute return early, so a fresh cache means no
                    // network request is made.
                    return "IS_READ_CACHE";// 文件已读取缓存,避免重新读取
                }
                else {
                    // Stale cache is shown but the request still runs, so the handler may get an
                    // arg1 0 message and then an arg1 1 message.
                    if (useCache && CacheManager.hasCache(response)) {// 判断过期缓存是否存在
                        String temp = cacheManager.readCache(response);
                        if (null != temp) publishProgress(new String[]{temp});// 缓存数据优先展现
                    }

                    HttpRequest2 httpRequest = HttpRequest2.create(url);
                    httpRequest.setTimeout(30000);
                    return httpRequest.execute();
                }
        }
    }

    @Override
    protected final void onPostExecute(Object resultObj) {
        String content = (String)resultObj;
        super.onPostExecute(content);

        if (isCancelled()) return;
        if ("IS_READ_CACHE".equals(content)) return;

        JSONObject response = ApiHelper.parseJson(content);
        ArrayList<Song> songs = new ArrayList<Song>();
        ArrayList<Song> audioSongs = new ArrayList<Song>();
        ArrayList<ArrayList<Song>> videosAudios = new ArrayList<ArrayList<Song>>();

        int resultCode = 0;
        try {
            // A null parse counts as "00000:failed" and gives 10000. Any other error string goes
            // through getInt, and a non-numeric one throws JSONException, which also gives 10000.
            String errorCode = (null == response) ? "00000:failed" : response.getString("errorcode");
            if ("00000:ok".equals(errorCode)) {
                JSONArray result = response.getJSONArray("result");// 取得成功才生成结果对象
                int len = result.length();
                for (int i = 0; i < len; i++) {
                    JSONObject rs = result.getJSONObject(i);
                    Song song = new Song(rs);
                    // Songs with any other songType are dropped.
                    if(song.songType == 0) songs.add(song);
                    else if(song.songType == 1) audioSongs.add(song);
                }
                // On failure videosAudios stays empty, with no sublists at all.
                videosAudios.add(songs);
                videosAudios.add(audioSongs);

                // The raw array is cached so onProgressUpdate can rebuild the songs. this.response
                // is needed because the local response hides the key field.
                if (len > 0 && begin == 1) {// 保存缓存
                    CacheManager.getInstance().writeCache(this.response, result.toString());
                }
            } else if ("00000:failed".equals(errorCode))
                resultCode = 10000;
            else
                resultCode = response.getInt("errorcode");
        } catch (JSONException e) {
            e.printStackTrace();
            resultCode = 10000;
        }

        Message m = handler.obtainMessage();
        // Success leaves 0, which becomes 20013, the same code the cached message uses.
        if (0 == resultCode) {
            resultCode = 20013;
        }
        m.what = resultCode;
        m.arg1 = 1;// 表示网络返回的真正数据
        m.obj = videosAudios;
        handler.sendMessage(m);
    }

    @Override
    protected final void onProgressUpdate(Object... progress) {// 此方法执行在主线程
        String content[] = (String[]) progress;
        super.onProgressUpdate(content);

        try {
            ArrayList<Song> songs = new ArrayList<Song>();
            ArrayList<Song> audiosongs = new ArrayList<Song>();
            ArrayList<ArrayList<Song>> videoaudios = new ArrayList<ArrayList<Song>>();
            JSONArray result = new JSONArray(content[0]);// 取得缓存的所有顶层元素
            int len = result.length();
            for (int i = 0; i < len; i++) {
                JSONObject rs = result.getJSONObject(i);
                Song song = new Song(rs);
                if(song.songType == 0) songs.add(song);
                else if(song.songType == 1) audiosongs.add(song);
            }
            videoaudios.add(songs);
            videoaudios.add(audiosongs);
            // An empty cached array sends nothing, and a JSON error is only logged.
            if (len > 0) {
                Message m = handler.obtainMessage();
                m.what = 20013;
                m.arg1 = 0;// 表示后续缓存, 非真正数据
                m.obj = videoaudios;
                handler.sendMessage(m);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private int begin = 1;
    private int num = 200;
    private boolean useCache = true;

    private Handler handler = null;
    private String weiboId = null;
    private long artistId;

    private String url = null;
    private String response = null;
}
