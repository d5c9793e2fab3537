/*
 * Fetches one page of UserWork items for a weibo id from the favorite-voice endpoint and reports
 * it to a Handler, optionally showing a cached copy first. doInBackground builds the URL and its
 * cache key, and sends any cached JSON array to onProgressUpdate through publishProgress. When the
 * cache is fresh it then stops with the IS_READ_CACHE marker; otherwise it makes the HTTP request.
 * onProgressUpdate posts cached items with arg1 0. onPostExecute parses the reply, merges
 * user_message, refreshes the cache for page one and posts the final list with arg1 1.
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

import voice.entity.UserWork;
import voice.global.AppLog;

/**
 * 我喜欢的声音列表
 */
public final class FavoriteVoiceListTask extends AsyncTask {
    /**
     * Target of every result message; it is dereferenced without a null check, so callers must
     * pass a non-null handler.
     */
    private Handler handler;

    /**
     * True only for the two-argument constructor; when false the cache is never read, though
     * onPostExecute can still write it if begin is 1.
     */
    private boolean useCache;

    private String requestUrl;

    /**
     * Derived from the full request URL, so each begin and num pair gets its own cache entry; set
     * in doInBackground and read again in onPostExecute.
     */
    private String cacheKey;

    private String weiboId;

    /**
     * Sent as begin; the cache is written only when it is 1.
     */
    private int begin;

    private int num;

    /**
     * First-page load with caching on and begin fixed at 1.
     */
    public FavoriteVoiceListTask(Handler handler, String weiboId) {
        useCache = true;
        requestUrl = null;
        cacheKey = null;
        this.handler = handler;
        this.weiboId = weiboId;
        this.begin = 1;
        this.num = 66;
    }

    /**
     * Later-page load at the caller's begin with caching off, so only the network reply is
     * delivered.
     */
    public FavoriteVoiceListTask(Handler handler, String weiboId, int begin) {
        useCache = false;
        requestUrl = null;
        cacheKey = null;
        this.handler = handler;
        this.weiboId = weiboId;
        this.begin = begin;
        this.num = 66;
    }

    @Override
    protected Object doInBackground(Object... params) {
        final String baseurl = ApiConfig.baseUrl;
        final String path = ApiConfig.FAVORITE_VOICE_PATH;
        
        // Example: weiboId 42 and begin 1 give the query ?weiboid=42&begin=1&num=66 appended to
        // the favorite path.
        requestUrl = ApiHelper.buildUrl(baseurl + path, "?weiboid=" + weiboId + "&begin=" + begin + "&num=" + num);

        AppLog.debug("EchoStudio", "requestUrl..." + requestUrl);
        cacheKey = ApiHelper.cacheKeyOf(requestUrl);
        
        final String result;
        final CacheManager cacheManager = CacheManager.getInstance();
        // A fresh entry is shown and no request is made; the marker returned below makes
        // onPostExecute skip parsing.
        if (useCache && CacheManager.isFresh(cacheKey, 1800L)) {
            final String content = cacheManager.read(cacheKey);
            if (null != content) {
                publishProgress(content);
            }
            result = "IS_READ_CACHE";
        } else {
            // A stale entry is still shown at once while the request runs, so the handler can get
            // two lists: arg1 0 first, then arg1 1.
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
        // The fresh-cache path has already posted through onProgressUpdate; if the cached content
        // was null, no message is posted at all.
        if ("IS_READ_CACHE".equals(responseData)) {
            return;
        }

        int errorCode = 0;
        final JSONObject jsonObject = ApiHelper.parseResponse(responseData);
        final List<UserWork> workList = new ArrayList<UserWork>();
        try {
            // An unparseable reply is treated as 00000:failed; a missing errorcode key throws and
            // also ends as 10000.
            String errorcode = (null == jsonObject) ? "00000:failed" : jsonObject.getString("errorcode");
            if ("00000:ok".equals(errorcode)) {
                final JSONArray jArray = jsonObject.getJSONArray("result");
                final int length = jArray.length();
                for (int i = 0; i < length; i++) {
                    UserWork work = new UserWork(jArray.getJSONObject(i));
                    workList.add(work);
                }
                
                if (jsonObject.isNull("user_message"))
                {
                } else {
                    NewMessageManager.getInstance().mergeFrom(jsonObject.getJSONObject("user_message"));
                }
                // 更新数据
                if (length > 0 && begin == 1) {
                    // Only a non-empty first page replaces the cache, so the entry under this key
                    // always holds begin 1 data.
                    CacheManager.getInstance().write(cacheKey, jArray.toString());
                }
            } else if ("00000:failed".equals(errorcode)) {
                errorCode = 10000;
            } else {
                // Any other errorcode must be numeric; a non-numeric one throws and is caught as
                // 10000.
                errorCode = jsonObject.getInt("errorcode");
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
            errorCode = 10000;
        }

        final Message message = handler.obtainMessage();
        // what is 20003 on success and the error code itself otherwise; arg1 1 marks the final
        // network result.
        message.what =  errorCode == 0 ? 20003 : errorCode;
        message.arg1 = 1;
        message.obj = workList;
        handler.sendMessage(message);

    }

    @Override
    protected void onProgressUpdate(Object... values) {
        final String responseData = (String) values[0];
        super.onProgressUpdate(values);
        try {
            final List<UserWork> workList = new ArrayList<UserWork>();
            // Cached text that is not a JSON array is logged and dropped without posting anything.
            final JSONArray jArray = new JSONArray(responseData);
            final int length = jArray.length();
            for (int i = 0; i < length; i++) {
                final UserWork work = new UserWork(jArray.getJSONObject(i));
                workList.add(work);
            }
            // An empty cached array posts nothing, leaving the handler to wait for the final
            // reply.
            if (length > 0) {
                final Message message = handler.obtainMessage();
                message.what = 20003;
                message.arg1 = 0;
                message.obj = workList;
                handler.sendMessage(message);
            }

        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

}
