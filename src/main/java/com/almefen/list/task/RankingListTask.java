/*
 * Fetches the ranking list as KtvContentType objects and passes it to the caller's Handler, cached
 * copy first. doInBackground computes the URL and a cache key stored in a field. A fresh cache is
 * published and the task ends with a sentinel, while a stale one is published before the HTTP
 * request runs. onProgressUpdate sends cached entries with arg1 0 and onPostExecute sends the
 * server's entries with arg1 1, both under what 20081 on success.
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

import voice.entity.KtvContentType;

/**
 * 抓取排行榜
 */
public final class RankingListTask extends AsyncTask {

    /**
     * useCache is always true in this class, so the cache is checked on every run.
     */
    public RankingListTask(Handler handler, String weiboId) {
        super();
        this.handler = handler;
        this.weiboId = weiboId;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        {
                url = ApiHelper.buildUrl(ApiConfig.serverUrl + ApiConfig.rankingListPath, "?weiboid="+ weiboId);
                response = ApiHelper.toCacheKey(url);
                CacheManager cacheManager = CacheManager.getInstance();
                // A fresh cache returns the sentinel, so onPostExecute stops and no request is
                // made.
                if (useCache && CacheManager.isCacheValid(response, 86400L)) {// 判断缓存是否存在
                    String temp = cacheManager.readCache(response);
                    if (null != temp) publishProgress(new String[]{temp});// 缓存数据优先展现
                    return "IS_READ_CACHE";// 文件已读取缓存,避免重新读取
                }
                else {
                    // Stale data is shown now and replaced when the reply arrives, giving the
                    // handler up to two messages.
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
        // Matches the sentinel from doInBackground; a real reply is parsed below.
        if ("IS_READ_CACHE".equals(content)) return;

        JSONObject response = ApiHelper.parseJson(content);
        ArrayList<KtvContentType> ktvRankinglist = new ArrayList<KtvContentType>();

        int resultCode = 0;
        try {
            // A null parse gives 10000, and an error string that is not numeric makes getInt
            // throw, which also gives 10000.
            String errorCode = (null == response) ? "00000:failed" : response.getString("errorcode");
            if ("00000:ok".equals(errorCode)) {
                JSONArray result = response.getJSONArray("result");// 取得成功才生成结果对象
                int len = result.length();
                for (int i = 0; i < len; i++) {
                    JSONObject rs = result.getJSONObject(i);
                    KtvContentType ktvRanking = new KtvContentType(rs);
                    ktvRankinglist.add(ktvRanking);
                }
                // Only a non-empty array is cached, under the key in this.response, which the
                // local response hides.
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
            // Success changes 0 to 20081; on failure ktvRankinglist is empty and what carries the
            // error code.
            resultCode = 20081;
        }
        m.what = resultCode;
        m.arg1 = 1;// 表示网络返回的真正数据
        m.obj = ktvRankinglist;
        handler.sendMessage(m);
    }

    @Override
    protected final void onProgressUpdate(Object... progress) {// 此方法执行在主线程
    	// Only content[0] is read, which is the single string that doInBackground publishes.
    	String content[] = (String[]) progress;
        super.onProgressUpdate(content);

        try {
            ArrayList<KtvContentType> ktvRankinglist = new ArrayList<KtvContentType>();
            JSONArray result = new JSONArray(content[0]);// 取得缓存的所有顶层元素
            int len = result.length();
            for (int i = 0; i < len; i++) {
                JSONObject rs = result.getJSONObject(i);
                KtvContentType ktvRanking = new KtvContentType(rs);
                ktvRankinglist.add(ktvRanking);
            }
            // An empty cached list sends nothing; a JSON error is only logged.
            if (len > 0) {
                Message m = handler.obtainMessage();
                m.what = 20081;
                m.arg1 = 0;// 表示后续缓存, 非真正数据
                m.obj = ktvRankinglist;
                handler.sendMessage(m);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private boolean useCache = true;

    private Handler handler = null;
    private String weiboId = null;

    private String url = null;
    private String response = null;
}
