/*
 * Loads the recommended chart list as KtvBannerInfo objects, showing cached data before the
 * server's. doInBackground derives a cache key from the URL into a field. With a fresh cache it
 * publishes the cache and returns a sentinel; with a stale cache it publishes the cache and still
 * runs the HTTP request. onProgressUpdate sends cached items with what 20083 and arg1 0.
 * onPostExecute parses the reply, refreshes the cache and sends the items with arg1 1, with what
 * set to 20083 or an error code.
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

import voice.entity.KtvBannerInfo;

/**
 * 抓取推荐榜单列表
 */
public final class ChartListTask extends AsyncTask {

    public ChartListTask(Handler handler, String weiboId) {
        super();
        this.handler = handler;
        this.weiboId = weiboId;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        {
                // Only weiboId goes into the query, so the cache key, and therefore the cache
                // entry, is the same for every call with that id.
                url = ApiHelper.buildUrl(ApiConfig.serverUrl + ApiConfig.chartListPath, "?weiboid="+ weiboId);
                response = ApiHelper.toCacheKey(url);
                CacheManager cacheManager = CacheManager.getInstance();
                // A fresh cache ends the task here: the returned sentinel makes onPostExecute
                // return before any parsing or message.
                if (useCache && CacheManager.isCacheValid(response, 7200L)) {// 判断缓存是否存在
                    String temp = cacheManager.readCache(response);
                    if (null != temp) publishProgress(new String[]{temp});// 缓存数据优先展现
                    return "IS_READ_CACHE";// 文件已读取缓存,避免重新读取
                }
                else {
                    // With a stale cache the handler first gets the cached list and later the
                    // network result.
                    if (useCache && CacheManager.hasCache(response)) {// 判断过期缓存是否存在
                        String temp = cacheManager.readCache(response);
                        if (null != temp) publishProgress(new String[]{temp});// 缓存数据优先展现
                    }

                    HttpRequest2 httpRequest = HttpRequest2.create(url);
                    httpRequest.setTimeout(20000);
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

        // The local response is the parsed reply; the response field still holds the cache key
        // used below.
        JSONObject response = ApiHelper.parseJson(content);
        ArrayList<KtvBannerInfo> recommendchart = new ArrayList<KtvBannerInfo>();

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
                    KtvBannerInfo rec_chart = new KtvBannerInfo(rs);
                    recommendchart.add(rec_chart);
                }
                // Only a non-empty array is cached, and it is stored as raw JSON so
                // onProgressUpdate can rebuild the items.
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
        if (0 == resultCode) {
            resultCode = 20083;
        }
        m.what = resultCode;
        m.arg1 = 1;// 表示网络返回的真正数据
        // On failure the list is empty and what carries the error code, so the handler must check
        // what first.
        m.obj = recommendchart;
        handler.sendMessage(m);
    }

    @Override
    protected final void onProgressUpdate(Object... progress) {// 此方法执行在主线程
        String content[] = (String[]) progress;
        super.onProgressUpdate(content);

        try {
            ArrayList<KtvBannerInfo> recommendchart = new ArrayList<KtvBannerInfo>();
            JSONArray result = new JSONArray(content[0]);// 取得缓存的所有顶层元素
            int len = result.length();
            for (int i = 0; i < len; i++) {
                JSONObject rs = result.getJSONObject(i);
                KtvBannerInfo rec_chart = new KtvBannerInfo(rs);
                recommendchart.add(rec_chart);
            }
            // An empty cached array sends no message; a JSON error is only logged.
            if (len > 0) {
                Message m = handler.obtainMessage();
                m.what = 20083;
                m.arg1 = 0;// 表示后续缓存, 非真正数据
                m.obj = recommendchart;
                handler.sendMessage(m);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private boolean useCache = true;

    private Handler handler;
    private String weiboId;

    private String url = null;
    private String response = null;
}
