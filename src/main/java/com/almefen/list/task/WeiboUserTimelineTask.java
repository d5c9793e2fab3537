/*
 * Loads the topic timeline for one user as TopicInfo items off the UI thread, with a cache in
 * front of the request. doInBackground builds the URL and cache key. An entry that isFresh accepts
 * for 3600 is published through onProgressUpdate and the task returns the "IS_READ_CACHE" marker.
 * An older entry is published and the request still runs. onPostExecute skips the marker, parses
 * the body, saves any non-empty result array and sends what 20085 with arg1 1; data from cache
 * goes out with arg1 0.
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

import voice.entity.TopicInfo;

/**
 * 
 * <br>类描述:微话题数据后台操作
 * 
 */
public final class WeiboUserTimelineTask extends AsyncTask<Object, String, String> {
    /**
     * useCache is never changed here. cacheKey is filled in doInBackground and reused by
     * onPostExecute when it saves the response.
     */
    private boolean useCache = true;
    private String requestUrl = null;
    private String cacheKey = null;

    private Handler handler;
    private String weiboId; // 用户的标识

    public WeiboUserTimelineTask(Handler handler, String weiboId) {
        this.handler = handler;
        this.weiboId = weiboId;
    }

    @Override
    protected String doInBackground(Object... params) {
        String apiUrl = ApiConfig.baseUrl + ApiConfig.weiboUserTimelineUrl;
        String querystring = "?weiboid=" + weiboId;
        requestUrl = ApiHelper.buildUrl(apiUrl, querystring);

        cacheKey = ApiHelper.getCacheKey(requestUrl);
        CacheManager cman = CacheManager.getInstance();

        // A fresh entry avoids the network entirely; the marker tells onPostExecute to send
        // nothing more.
        if (useCache && CacheManager.isFresh(cacheKey, 3600L)) {
            String resp = cman.getCache(cacheKey);
            if (resp != null)
                publishProgress(resp);
            return "IS_READ_CACHE";
        }

        // Old data is shown at once while the request below fetches new data, so the receiver may
        // get two 20085 messages.
        if (useCache && CacheManager.hasCache(cacheKey)) {
            String resp = cman.getCache(cacheKey);
            if (resp != null)
                publishProgress(resp);
        }
        HttpRequest2 request = HttpRequest2.open(requestUrl);
        // The same timeout value as the home timeline task is passed to HttpRequest2.
        request.setTimeout(20000);
        String json = request.execute();
        return json;
    }

    @Override
    protected void onPostExecute(String json) {
        super.onPostExecute(json);
        if (isCancelled())
            return;

        Message msg;
        // The marker means the cached list was already sent, so this returns without a message.
        if ("IS_READ_CACHE".equals(json))
            return;
        JSONObject obj = ApiHelper.parseJson(json);
        ArrayList<TopicInfo> infos = new ArrayList<TopicInfo>();
        int arg1 = 0;
        try {
            // A null parse result is mapped to the failed status, giving what 10000 like a body
            // that cannot be parsed.
            String status = obj == null ? "00000:failed" : obj
                    .getString("errorcode");
            if ("00000:ok".equals(status)) {
                JSONArray arr = obj.getJSONArray("result");
                int len = arr.length();
                for (int i = 0; i < len; i++) {
                    infos.add(new TopicInfo(arr.getJSONObject(i)));
                }
                // Each non-empty result replaces the cached array and restarts the freshness
                // window; an empty result leaves the old entry.
                if (len > 0)
                    CacheManager.getInstance().saveCache(cacheKey,
                            arr.toString()); // 写入缓存
            } else if ("00000:failed".equals(status)) {
                arg1 = 10000;
            } else {
                // Other numeric codes become what directly; a code that is not numeric throws and
                // becomes 10000.
                arg1 = obj.getInt("errorcode");
            }

        } catch (JSONException e) {
            e.printStackTrace();
            arg1 = 10000;
        }

        msg = handler.obtainMessage();
        // Success is 20085, with arg1 1 marking network data; on errors infos is sent empty.
        msg.what = arg1 == 0 ? 20085 : arg1;
        msg.arg1 = 1; // 标识从网络上读取的数据
        msg.obj = infos;
        handler.sendMessage(msg);

    }

    @Override
    protected void onProgressUpdate(String... values) {
        super.onProgressUpdate(values);
        try {
            ArrayList<TopicInfo> infos = new ArrayList<TopicInfo>();
            // values[0] is the array text saved by onPostExecute; a parse error is logged and no
            // message is sent.
            JSONArray arr = new JSONArray(values[0]);
            int len = arr.length();
            for (int i = 0; i < len; i++) {
                infos.add(new TopicInfo(arr.getJSONObject(i)));
            }
            // An empty cached array sends nothing, leaving the network result as the only update.
            if (len > 0) {
                Message msg = handler.obtainMessage();
                msg.what = 20085;
                msg.arg1 = 0; // 来自缓存中的数据
                msg.obj = infos;
                handler.sendMessage(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
