/*
 * Loads the home timeline for a weibo id as Singer objects and posts them to a Handler, showing a
 * cached copy first. doInBackground builds the URL and cache key, publishes any cached JSON array
 * to onProgressUpdate, and returns IS_READ_CACHE when the entry is fresh within 86400; otherwise
 * it runs the HTTP request. onProgressUpdate posts cached singers with arg1 0. onPostExecute
 * parses the reply, writes any non-empty list to the cache and posts the final result with arg1 1.
 */
package com.almefen.net.task;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.almefen.http.HttpRequest2;
import com.almefen.net.ApiConfig;
import com.almefen.net.ApiHelper;
import com.almefen.net.CacheManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import voice.entity.Singer;

/**
 * Has no paging: each run requests a single list of pageSize entries under one cache key per weibo
 * id.
 */
public final class HomeTimelineTask extends AsyncTask {

    /*** handler */
    private Handler handler;

    /*** use cache flag */
    public boolean useCache;

    /*** request url */
    private String requestUrl;

    /*** cache key */
    private String cacheKey;

    private String weiboId;

    /**
     * Sent as num; fixed at 20.
     */
    private int pageSize;

    /**
     * constructor
     */
    public HomeTimelineTask(Handler handler, String weiboId) {
        useCache = true;
        requestUrl = null;
        cacheKey = null;
        this.handler = handler;
        this.weiboId = weiboId;
        pageSize = 20;
    }

    @Override
    protected Object doInBackground(Object... params) {
        String result;
        // Example: weiboId 42 gives ?weiboid=42&num=20.
        requestUrl = ApiHelper.buildUrl(ApiConfig.baseUrl + ApiConfig.HOME_TIMELINE_PATH, "?weiboid=" + weiboId  +"&num=" + pageSize);

        /*** generate cache key */
        cacheKey = ApiHelper.cacheKeyOf(requestUrl);

        /*** get cache manager instance */
        final CacheManager cacheManager = CacheManager.getInstance();

        // The freshness window here is 86400, while the paged list tasks pass 1800.
        if (useCache && CacheManager.isFresh(cacheKey, 86400L)) {
            final String content = cacheManager.read(cacheKey);
            if (null != content) {
                publishProgress(content);
            }
            // fresh cache was shown, no network request
            result = "IS_READ_CACHE";
        } else {
            // A stale entry is shown first, so the handler may get arg1 0 then arg1 1.
            if (useCache && CacheManager.hasCache(cacheKey)) {
                final String content = cacheManager.read(cacheKey);
                if (null != content) {
                    publishProgress(content);
                }
            }

            final HttpRequest2 httpRequest = HttpRequest2.create(requestUrl);
            httpRequest.setTimeout(20000);
            result = httpRequest.execute();
        }
        return result;
    }

    @Override
    protected void onPostExecute(Object result) {
        final String responseData = (String) result;
        super.onPostExecute(responseData);
        if (isCancelled()) {
            return;
        }
        // The fresh path already posted through onProgressUpdate; a null cached read means no
        // message at all.
        if ("IS_READ_CACHE".equals(responseData)) {
            return;
        }

        int errorCode = 0;
        final JSONObject jsonObject = ApiHelper.parseResponse(responseData);
        final List<Singer> singers = new ArrayList<Singer>();
        try {
            // A null parse result maps to 00000:failed, giving 10000.
            String errorcode = (null == jsonObject) ? "00000:failed" : jsonObject.getString("errorcode");
            if ("00000:ok".equals(errorcode)) {
                final JSONArray jArray = jsonObject.getJSONArray("result");
                final int length = jArray.length();
                for (int i = 0; i < length; i++) {
                    final Singer singer = new Singer(jArray.getJSONObject(i));
                    singers.add(singer);
                }
                // Any non-empty list replaces the cache, since every run uses the same key.
                if (length > 0) {
                    CacheManager.getInstance().write(cacheKey, jArray.toString());
                }
            } else if ("00000:failed".equals(errorcode)) {
                errorCode = 10000;
            } else {
                // A non-numeric errorcode throws and is caught below as 10000.
                errorCode = jsonObject.getInt("errorcode");
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
            errorCode = 10000;
            // Drops singers parsed before the failure, so an error message always carries an empty
            // list.
            singers.clear();
        }

        final Message message = handler.obtainMessage();
        // what is 20102 on success, otherwise the error code.
        message.what = errorCode == 0 ? 20102 : errorCode;
        message.arg1 = 1;
        message.obj = singers;
        handler.sendMessage(message);

    }

    @Override
    protected void onProgressUpdate(Object... values) {
        final String responseData = (String) values[0];
        super.onProgressUpdate(values);
        try {
            final List<Singer> singers = new ArrayList<Singer>();
            // Cached text that is not a JSON array is logged and posts nothing.
            final JSONArray jArray = new JSONArray(responseData);
            final int length = jArray.length();
            for (int i = 0; i < length; i++) {
                final Singer singer = new Singer(jArray.getJSONObject(i));
                singers.add(singer);
            }
            // An empty cached array posts nothing.
            if (length > 0) {
                final Message message = handler.obtainMessage();
                message.what = 20102;
                message.arg1 = 0;
                message.obj = singers;
                handler.sendMessage(message);
            }

        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }
}
