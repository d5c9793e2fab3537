/*
 * Loads the friends' timeline as TopicInfo items off the UI thread, with a cache in front.
 * doInBackground builds the URL and cache key. A cache entry that isFresh accepts for 3600 is
 * published through onProgressUpdate and the task returns the "IS_READ_CACHE" marker. An older
 * entry is published first and the request still runs. onPostExecute skips the marker, parses the
 * body, saves any non-empty result array under the same key and sends what 20086 with arg1 1;
 * cached data goes out with arg1 0.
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
 * <br>类描述:朋友圈数据后台操作
 * 
 */
public final class WeiboHomeTimelineTask extends AsyncTask<Object, String, String> {
    /**
     * useCache is never changed here. cacheKey is set in doInBackground and reused by
     * onPostExecute, so the save matches the key that was read.
     */
    private boolean useCache = true;
    private String requestUrl = null;
    private String cacheKey = null;

    private Handler handler;
    private String weiboId; // 用户的标识

    public WeiboHomeTimelineTask(Handler handler, String weiboId) {
        this.handler = handler;
        this.weiboId = weiboId;
    }

    @Override
    protected String doInBackground(Object... params) {
        String apiUrl = ApiConfig.baseUrl + ApiConfig.weiboHomeUrl;
        String querystring = "?weiboid=" + weiboId;
        requestUrl = ApiHelper.buildUrl(apiUrl, querystring);

        cacheKey = ApiHelper.getCacheKey(requestUrl);
        CacheManager cman = CacheManager.getInstance();

        // Within the freshness window the network is not contacted; the marker string stops
        // onPostExecute from sending anything.
        if (useCache && CacheManager.isFresh(cacheKey, 3600L)) {
            String resp = cman.getCache(cacheKey);
            if (resp != null)
                publishProgress(resp);
            return "IS_READ_CACHE";
        }

        // A stale entry lets the list show old data at once while the request below fetches new
        // data.
        if (useCache && CacheManager.hasCache(cacheKey)) {
            String resp = cman.getCache(cacheKey);
            if (resp != null)
                publishProgress(resp);
        }
        HttpRequest2 request = HttpRequest2.open(requestUrl);
        // This call uses a longer timeout value than the tasks that leave HttpRequest2 at its
        // default.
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
        // Cached data has already been sent, so the marker produces no message.
        if ("IS_READ_CACHE".equals(json))
            return;
        JSONObject obj = ApiHelper.parseJson(json);
        ArrayList<TopicInfo> infos = new ArrayList<TopicInfo>();
        int arg1 = 0;
        try {
            // A null parse result is mapped to the failed status, so both bad-body cases end as
            // what 10000.
            String status = obj == null ? "00000:failed" : obj
                    .getString("errorcode");
            if ("00000:ok".equals(status)) {
                JSONArray arr = obj.getJSONArray("result");
                int len = arr.length();
                for (int i = 0; i < len; i++) {
                    infos.add(new TopicInfo(arr.getJSONObject(i)));
                }
                // Each non-empty result replaces the cache entry, which resets the freshness
                // window used by doInBackground.
                if (len > 0)
                    CacheManager.getInstance().saveCache(cacheKey,
                            arr.toString()); // 写入缓存
            } else if ("00000:failed".equals(status)) {
                arg1 = 10000;
            } else {
                // Other numeric codes go straight into what; a non-numeric code throws and falls
                // to 10000.
                arg1 = obj.getInt("errorcode");
            }

        } catch (JSONException e) {
            e.printStackTrace();
            arg1 = 10000;
        }

        msg = handler.obtainMessage();
        // On failure infos is empty, so a receiver keyed on 20086 always gets a list it can read.
        msg.what = arg1 == 0 ? 20086 : arg1;
        msg.arg1 = 1; // 标识从网络上读取的数据
        msg.obj = infos;
        handler.sendMessage(msg);

    }

    @Override
    protected void onProgressUpdate(String... values) {
        super.onProgressUpdate(values);
        try {
            ArrayList<TopicInfo> infos = new ArrayList<TopicInfo>();
            // values[0] is the array text saved above. Bad JSON is only logged and no message is
            // sent.
            JSONArray arr = new JSONArray(values[0]);
            int len = arr.length();
            for (int i = 0; i < len; i++) {
                infos.add(new TopicInfo(arr.getJSONObject(i)));
            }
            // An empty cached array sends nothing, so the network result is the only message in
            // that case.
            if (len > 0) {
                Message msg = handler.obtainMessage();
                msg.what = 20086;
                msg.arg1 = 0; // 来自缓存中的数据
                msg.obj = infos;
                handler.sendMessage(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
