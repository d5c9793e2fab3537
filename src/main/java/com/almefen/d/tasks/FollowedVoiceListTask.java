/*
 * Fetches one page of followed singers for a weibo id and delivers them as Singer objects to a
 * Handler, showing a cached copy first when allowed. doInBackground builds the URL and cache key,
 * and passes any non-empty cached JSON array to onProgressUpdate. If the cache is fresh it returns
 * the IS_READ_CACHE marker; otherwise it runs the HTTP request. onProgressUpdate posts cached
 * singers with arg1 0. onPostExecute parses the server reply, merges user_message, writes the
 * cache for page one and posts the final list with arg1 1. cacheKey is shared between
 * doInBackground and onPostExecute.
 */
package com.almefen.d.tasks;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.almefen.http.HttpRequest2;
import com.almefen.audio.NewMessageManager;
import com.almefen.net.ApiConfig;
import com.almefen.net.ApiHelper;
import com.almefen.net.CacheManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import voice.entity.Singer;
import voice.global.AppLog;

/**
 * 订阅的声音列表
 */
public final class FollowedVoiceListTask extends AsyncTask {

    /*** handler */
    private Handler handler;

    /*** use cache flag */
    private boolean useCache;

    /*** request url */
    private String requestUrl;

    /*** cache key */
    private String cacheKey;

    /**
     * Sent as weiboid; the constructors fill it from followedWeiboId.
     */
    private String weiboId;

    /**
     * Page offset sent as begin; the cache is written only when it is 1, which both keeps and
     * reuses the first-page entry.
     */
    private int begin;

    /**
     * Page size sent as num, fixed at 48 by both constructors.
     */
    private int num;

    /**
     * First-page load: caching on, begin 1.
     */
    public FollowedVoiceListTask(Handler handler, String followedWeiboId) {
        useCache = true;
        requestUrl = null;
        cacheKey = null;
        this.handler = handler;
        this.weiboId = followedWeiboId;
        this.begin = 1;
        this.num = 48;
    }

    /**
     * Paged load at beginFlag with caching off, so nothing from the cache is shown.
     */
    public FollowedVoiceListTask(Handler handler, String followedWeiboId, int beginFlag) {
        useCache = false;
        requestUrl = null;
        cacheKey = null;
        this.handler = handler;
        this.weiboId = followedWeiboId;
        this.begin = beginFlag;
        this.num = 48;
    }

    @Override
    protected Object doInBackground(Object... params) {
        final String baseurl = ApiConfig.baseUrl;
        final String path = ApiConfig.FOLLOWED_VOICE_PATH;
        requestUrl = ApiHelper.buildUrl(baseurl + path, "?weiboid=" + weiboId + "&begin=" + begin + "&num=" + num);

        AppLog.debug("EchoStudio", "requestUrl..."+requestUrl);
        // Because the key comes from the whole URL, a different begin or num reads and writes a
        // separate entry.
        cacheKey = ApiHelper.cacheKeyOf(requestUrl);

        final String result;
        /*** get cache manager instance */
        final CacheManager cacheManager = CacheManager.getInstance();
        // Fresh cache skips the network entirely; only non-empty cached text is published.
        if (useCache && CacheManager.isFresh(cacheKey, 1800L)) {
            final String content = cacheManager.read(cacheKey);
            if (null != content && content.length() > 0) {
                publishProgress(content);
            }
            // This marker tells onPostExecute that the fresh-cache path already delivered the
            // list.
            result = "IS_READ_CACHE";
        } else {
            // A stale entry is shown first, then replaced by the network list, so the handler may
            // see arg1 0 and then arg1 1.
            if (useCache && CacheManager.hasCache(cacheKey)) {
                final String content = cacheManager.read(cacheKey);
                if (null != content && content.length() > 0) {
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
        // A cancelled task posts nothing.
        if (isCancelled()) {
            return;
        }
        if ("IS_READ_CACHE".equals(responseData)) {
            return;
        }

        int errorCode = 0;
        final JSONObject jsonObject = ApiHelper.parseResponse(responseData);
        AppLog.debug("EchoStudio", "jsonObject..."+jsonObject);
        final List<Singer> singers = new ArrayList<Singer>();
        try {
            // A null parse result is mapped to 00000:failed and reported as 10000, the same code a
            // missing errorcode key or any JSONException yields.
            String errorcode = (null == jsonObject) ? "00000:failed" : jsonObject.getString("errorcode");
            if ("00000:ok".equals(errorcode)) {
                final JSONArray jArray = jsonObject.getJSONArray("result");
                final int length = jArray.length();
                for (int i = 0; i < length; i++) {
                    final Singer singer = new Singer(jArray.getJSONObject(i));
                    singers.add(singer);
                }
                
                // user_message is merged only when present and not JSON null.
                if (!jsonObject.isNull("user_message")) {
                    NewMessageManager.getInstance().mergeFrom(jsonObject.getJSONObject("user_message"));
                }
                
                // An empty first page leaves the old cache in place.
                if (length > 0 && begin == 1) {
                    CacheManager.getInstance().write(cacheKey, jArray.toString());
                }
            } else if ("00000:failed".equals(errorcode)) {
                errorCode = 10000;
            } else {
                // A non-numeric errorcode makes getInt throw, which the catch turns into 10000.
                errorCode = jsonObject.getInt("errorcode");
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
            errorCode = 10000;
        }

        final Message message = handler.obtainMessage();
        // what is 20002 on success, otherwise the error code; obj carries the singers parsed
        // before any failure.
        message.what = errorCode == 0 ? 20002 : errorCode;
        message.arg1 = 1;
        message.obj = singers;
        handler.sendMessage(message);

    }

    @Override
    protected void onProgressUpdate(Object... values) {
        final String responseData = (String) values[0];
        super.onProgressUpdate(values);
        // Guards against empty or null cached text even though doInBackground already filters it.
        if (null == responseData || responseData.length() <= 0) {
            return;
        }
        try {
            final List<Singer> singers = new ArrayList<Singer>();
            // A malformed cached array is logged and ignored; the network result still follows
            // unless the cache was fresh.
            final JSONArray jArray = new JSONArray(responseData);
            final int length = jArray.length();
            for (int i = 0; i < length; i++) {
                final Singer singer = new Singer(jArray.getJSONObject(i));
                singers.add(singer);
            }
            // An empty array posts nothing.
            if (length > 0) {
                final Message message = handler.obtainMessage();
                message.what = 20002;
                message.arg1 = 0;
                message.obj = singers;
                handler.sendMessage(message);
            }

        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

}
