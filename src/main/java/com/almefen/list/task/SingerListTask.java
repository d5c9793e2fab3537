/*
 * Loads the artist list and filters it by a category before sending it to the caller's Handler.
 * doInBackground builds the URL and keeps its cache key in a field. It either publishes a fresh
 * cache and returns a sentinel, or publishes a stale cache and then requests the server.
 * onProgressUpdate and onPostExecute apply the same category filter and send the kept artists with
 * what 20016 on success, arg1 0 for cached data and arg1 1 for the network result. getCategories
 * returns four category strings, starting with the keep-all value.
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

import voice.entity.Artist;

/**
 * 抓取歌手列表
 */
public final class SingerListTask extends AsyncTask {

    public SingerListTask(Handler handler, String weiboId, String category, boolean useCache) {
        super();
        this.handler = handler;
        this.weiboId = weiboId;
        this.category = category;
        this.useCache = useCache;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        {
                // category is not in the URL, so one cache entry holds every artist and each
                // category filters it locally.
                url = ApiHelper.buildUrl(ApiConfig.serverUrl + ApiConfig.singerListPath, "?weiboid="+ weiboId);
                response = ApiHelper.toCacheKey(url);
                CacheManager cacheManager = CacheManager.getInstance();
                if (useCache && CacheManager.isCacheValid(response, 86400L)) {// 判断缓存是否存在
                    String temp = cacheManager.readCache(response);
                    if (null != temp) publishProgress(new String[]{temp});// 缓存数据优先展现
                    return "IS_READ_CACHE";// 文件已读取缓存,避免重新读取
                }
                else {
                    if (useCache && CacheManager.hasCache(response)) {// 判断过期缓存是否存在
                        String temp = cacheManager.readCache(response);
                        if (null != temp) publishProgress(new String[]{temp});// 缓存数据优先展现
                    }

                    HttpRequest2 httpRequest = HttpRequest2.create(url);
                    // This is the longest timeout set among these tasks.
                    httpRequest.setTimeout(60000);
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
        ArrayList<Artist> singer = new ArrayList<Artist>();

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
                    Artist artist = new Artist(rs);
                    // A null category or "全部" keeps every artist. Any other category keeps an
                    // artist whose tag is a prefix of it, so a tag "AB" passes for category "ABC"
                    // but not for "AC".
                    if (null == category || category.equals("全部")) {
                        singer.add(artist);
                    } else {
                        if (category.startsWith(artist.tag)){
                            singer.add(artist);
                        }
                    }
                }
                // The unfiltered array is cached, so len counts all artists and a filter that
                // keeps none still writes the cache.
                if (len > 0) {// 保存缓存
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
        // Success changes 0 to 20016; the list may be empty even on success when the filter keeps
        // no artist.
        if (0 == resultCode) {
            resultCode = 20016;
        }
        m.what = resultCode;
        m.arg1 = 1;// 表示网络返回的真正数据
        m.obj = singer;
        handler.sendMessage(m);
    }

    @Override
    protected final void onProgressUpdate(Object... progress) {// 此方法执行在主线程
    	String content[] = (String[]) progress;
        super.onProgressUpdate(content);

        try {
            ArrayList<Artist> singer = new ArrayList<Artist>();
            JSONArray result = new JSONArray(content[0]);// 取得缓存的所有顶层元素
            int len = result.length();
            for (int i = 0; i < len; i++) {
                JSONObject rs = result.getJSONObject(i);
                Artist artist = new Artist(rs);
                if (null == category || category.equals("全部")) {
                    singer.add(artist);
                } else {
                    if (category.startsWith(artist.tag)){
                        singer.add(artist);
                    }
                }
            }
            // The check uses the unfiltered length, so a filter that keeps no artist still sends
            // an empty list.
            if (len > 0) {
                Message m = handler.obtainMessage();
                m.what = 20016;
                m.arg1 = 0;// 表示后续缓存, 非真正数据
                m.obj = singer;
                handler.sendMessage(m);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new list on each call, with "全部", the value the filter treats as keep-all, followed
     * by three other categories.
     */
    public static ArrayList<String> getCategories() {
        ArrayList<String> singerStyleList = new ArrayList<String>();

        singerStyleList.add("全部");
        singerStyleList.add("男歌星");
        singerStyleList.add("女歌星");
        singerStyleList.add("组合");

        return singerStyleList;
    }

    /**
     * useCache and category come only from the constructor; category is read on the main thread in
     * both callbacks.
     */
    private boolean useCache;
    private String category = null;

    private Handler handler;
    private String weiboId;

    private String url;
    private String response;
}
