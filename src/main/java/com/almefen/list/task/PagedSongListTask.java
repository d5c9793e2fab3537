/*
 * Loads one page of songs, starting at begin for count items, with caching that the caller can
 * turn off. doInBackground builds the URL from weiboId, begin and count and keeps its cache key in
 * a field. It then either publishes a fresh cache and returns a sentinel, or publishes a stale
 * cache and requests the server. onProgressUpdate sends cached songs with arg1 0, and
 * onPostExecute sends parsed server songs with arg1 1, both with what 20015 on success.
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
 * 抓取分页歌曲列表
 */
public final class PagedSongListTask extends AsyncTask {

    /**
     * useCache false skips both cache reads, so only the network result is sent; the cache can
     * still be written when begin is 1.
     */
    public PagedSongListTask(Handler handler, String weiboId, int begin, int count, boolean useCache) {
        super();
        this.handler = handler;
        this.weiboId = weiboId;
        this.begin = begin;
        this.count = count;
        this.useCache = useCache;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        {
                // begin and count are part of the URL, so each page gets its own cache key.
                url = ApiHelper.buildUrl(ApiConfig.serverUrl + ApiConfig.songListPath, "?weiboid="+ weiboId +"&begin="+ begin +"&num="+ count);
                response = ApiHelper.toCacheKey(url);
                CacheManager cacheManager = CacheManager.getInstance();
                if (useCache && CacheManager.isCacheValid(response, 14400L)) {// 判断缓存是否存在
                    String temp = cacheManager.readCache(response);
                    if (null != temp) publishProgress(new String[]{temp});// 缓存数据优先展现
                    return "IS_READ_CACHE";// 文件已读取缓存,避免重新读取
                }
                else {
                    if (useCache && CacheManager.hasCache(response)) {// 判断过期缓存是否存在
                        String temp = cacheManager.readCache(response);
                        if (null != temp) publishProgress(new String[]{temp});// 缓存数据优先展现
                    }

                    // No setTimeout call is made here, unlike the other list tasks.
                    HttpRequest2 httpRequest = HttpRequest2.create(url);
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
        ArrayList<Song> pagedSong = new ArrayList<Song>();

        int resultCode = 0;
        try {
            // A null parse gives 10000, and a non-numeric error string makes getInt throw, which
            // also gives 10000.
            String errorCode = (null == response) ? "00000:failed" : response.getString("errorcode");
            if ("00000:ok".equals(errorCode)) {
                JSONArray result = response.getJSONArray("result");// 取得成功才生成结果对象
                int len = result.length();
                for (int i = 0; i < len; i++) {
                    JSONObject rs = result.getJSONObject(i);
                    Song song = new Song(rs);
                    pagedSong.add(song);
                }
                // Only the page with begin 1 is written. With begin 21, for example, the key is
                // still derived from the URL, but this task stores nothing under it.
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
        // 0 means success and becomes 20015; on failure pagedSong is an empty list.
        if (0 == resultCode) {
            resultCode = 20015;
        }
        m.what = resultCode;
        m.arg1 = 1;// 表示网络返回的真正数据
        m.obj = pagedSong;
        handler.sendMessage(m);
    }

    @Override
    protected final void onProgressUpdate(Object... progress) {// 此方法执行在主线程
        String content[] = (String[]) progress;
        super.onProgressUpdate(content);

        try {
            ArrayList<Song> pagedSong = new ArrayList<Song>();
            JSONArray result = new JSONArray(content[0]);// 取得缓存的所有顶层元素
            int len = result.length();
            for (int i = 0; i < len; i++) {
                JSONObject rs = result.getJSONObject(i);
                Song song = new Song(rs);
                pagedSong.add(song);
            }
            // An empty cached page sends no message; a JSON error is only logged.
            if (len > 0) {
                Message m = handler.obtainMessage();
                m.what = 20015;
                m.arg1 = 0;// 表示后续缓存, 非真正数据
                m.obj = pagedSong;
                handler.sendMessage(m);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * count and begin come only from the constructor and are used in the URL and in the
     * cache-write check.
     */
    private int count;
    private int begin;
    private boolean useCache;

    private Handler handler;
    private String weiboId;

    private String url;
    private String response;
}
