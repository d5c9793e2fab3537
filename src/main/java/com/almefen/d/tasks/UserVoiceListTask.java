/*
 * Loads a page of UserWork items for a target user, showing any cached copy first and then always
 * fetching from the network. doInBackground builds the URL, publishes any cached JSON array to
 * onProgressUpdate, and returns the HTTP reply with no freshness check. onProgressUpdate posts
 * cached items with arg1 0. onPostExecute parses the reply, writes the cache for page one and
 * posts the final list with arg1 1 and the error code in arg2.
 */
package com.almefen.d.tasks;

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

import voice.entity.UserWork;

/**
 * 用户作品列表
 */
public final class UserVoiceListTask extends AsyncTask {

    /*** handler */
    private Handler handler;

    /*** use cache flag */
    private boolean useCache;

    /*** request url */
    private String requestUrl;

    /*** cache key */
    private String cacheKey;

    /**
     * Holds the same value as targetUid; both are filled from the constructor's targetUid.
     */
    private String weiboId;
    private String targetUid;
    /**
     * Page offset sent as begin; only begin 1 writes the cache.
     */
    private int begin;
    private int num;

    /**
     * constructor
     */
    public UserVoiceListTask(Handler handler, String targetUid, int begin, int num) {
        useCache = true;
        requestUrl = null;
        cacheKey = null;
        this.handler = handler;
        // weiboId and targetUid both receive targetUid, so the query's weiboid and getuid carry
        // the same value.
        this.weiboId = targetUid;
        this.targetUid = targetUid;
        this.begin = begin;
        this.num = num;
    }

    @Override
    protected Object doInBackground(Object... params) {
        final String baseurl = ApiConfig.baseUrl;
        final String path = ApiConfig.USER_VOICE_PATH;
        // Example: targetUid 7, begin 1, num 20 give ?weiboid=7&getuid=7&begin=1&num=20.
        requestUrl = ApiHelper.buildUrl(baseurl + path, "?weiboid=" + weiboId + "&getuid=" + targetUid + "&begin=" + begin + "&num=" + num);

        /*** generate cache key */
        cacheKey = ApiHelper.cacheKeyOf(requestUrl);

        /*** get cache manager instance */
        final CacheManager cacheManager = CacheManager.getInstance();
        // Any cached copy is shown regardless of age; the request below runs every time.
        if (useCache && CacheManager.hasCache(cacheKey)) {
            final String content = cacheManager.read(cacheKey);
            if (null != content) {
                publishProgress(content);
            }
        }

        // The reply is always fetched and returned, so onPostExecute has no cache marker to check
        // for.
        final HttpRequest2 httpRequest = HttpRequest2.create(requestUrl);
        httpRequest.setTimeout(20000);
        final String result = httpRequest.execute();
        return result;
    }

    @Override
    protected void onPostExecute(Object result) {
        final String responseData = (String) result;
        super.onPostExecute(responseData);
        // A cancelled task posts nothing after the cached list.
        if (isCancelled()) {
            return;
        }

        int errorCode = 0;
        final JSONObject jsonObject = ApiHelper.parseResponse(responseData);
        final List<UserWork> workList = new ArrayList<UserWork>();
        try {
            // A null parse result becomes 00000:failed and ends as 10000.
            String errorcode = (null == jsonObject) ? "00000:failed" : jsonObject.getString("errorcode");
            if ("00000:ok".equals(errorcode)) {
                final JSONArray jArray = jsonObject.getJSONArray("result");
                final int length = jArray.length();
                for (int i = 0; i < length; i++) {
                    UserWork work = new UserWork(jArray.getJSONObject(i));
                    workList.add(work);
                }
                // With begin 1 the array is cached whatever its length, an empty one included.
                if (length >= 0 && begin == 1) {
                    CacheManager.getInstance().write(cacheKey, jArray.toString());
                }
            } else if ("00000:failed".equals(errorcode)) {
                errorCode = 10000;
            } else {
                // optInt returns 10000 when errorcode is not a number, so this branch does not
                // throw.
                errorCode = jsonObject.optInt("errorcode", 10000);
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
            errorCode = 10000;
        }

        final Message message = handler.obtainMessage();
        // what is 20078 on success and the error code otherwise; arg2 repeats the error code, 0 on
        // success.
        message.what = errorCode == 0 ? 20078 : errorCode;
        message.arg1 = 1;
        message.arg2 = errorCode;
        message.obj = workList;
        handler.sendMessage(message);

    }

    @Override
    protected void onProgressUpdate(Object... values) {
        final String responseData = (String) values[0];
        super.onProgressUpdate(values);
        try {
            final List<UserWork> workList = new ArrayList<UserWork>();
            // Cached text that is not a JSON array is logged and dropped.
            final JSONArray jArray = new JSONArray(responseData);
            final int length = jArray.length();
            for (int i = 0; i < length; i++) {
                final UserWork work = new UserWork(jArray.getJSONObject(i));
                workList.add(work);
            }
            // An empty cached array posts nothing.
            if (length > 0) {
                final Message message = handler.obtainMessage();
                message.what = 20078;
                message.arg1 = 0;
                message.obj = workList;
                handler.sendMessage(message);
            }

        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }
}
