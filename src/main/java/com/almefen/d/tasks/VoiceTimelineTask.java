/*
 * Loads a page of the voice timeline as UserWork items and posts it to a Handler under the
 * constant what 20001, putting the error code in arg2. doInBackground builds the URL and cache
 * key, publishes any cached JSON array to onProgressUpdate, and either returns IS_READ_CACHE when
 * the cache is fresh or performs the HTTP request. onProgressUpdate posts cached items with arg1
 * 0. onPostExecute parses the reply, merges user_message, writes the cache for page one and posts
 * the final list with arg1 1. The two constructors decide whether the cache takes part.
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
 * 声音广场
 */
public final class VoiceTimelineTask extends AsyncTask {
    /**
     * Receives all result messages; it must be non-null because it is dereferenced without a
     * check.
     */
    private Handler handler;

    private String weiboId;

    /**
     * Page offset sent as begin; the cache is written only for begin 1.
     */
    private int begin;

    /**
     * Page size sent as num, 48 in both constructors.
     */
    private int num;

    /**
     * Set true only by the two-argument constructor.
     */
    private boolean useCache;

    private String requestUrl;

    private String cacheKey;

    /**
     * constructor
     */
    public VoiceTimelineTask(Handler handler, String weiboId) {
        // First-page load with caching on and begin 1.
        useCache = true;
        requestUrl = null;
        cacheKey = null;
        this.handler = handler;
        this.weiboId = weiboId;
        this.begin = 1;
        this.num = 48;
    }

    /**
     * Load at the given begin with caching off, so only the network list is posted.
     */
    public VoiceTimelineTask(Handler handler, String weiboId, int begin) {
        useCache = false;
        requestUrl = null;
        cacheKey = null;
        this.handler = handler;
        this.weiboId = weiboId;
        this.begin = begin;
        this.num = 48;
    }

    @Override
    protected Object doInBackground(Object... params) {
        final String baseurl = ApiConfig.baseUrl;
        final String path = ApiConfig.VOICE_TIMELINE_PATH;
       
        requestUrl = ApiHelper.buildUrl(baseurl + path, "?weiboid=" + weiboId + "&begin=" + begin + "&num=" + num);

        AppLog.debug("EchoStudio", "requestUrl..." + requestUrl);
        // The key covers the whole URL, so weiboId, begin and num each change the entry.
        cacheKey = ApiHelper.cacheKeyOf(requestUrl);

        final String result;
        final CacheManager cacheManager = CacheManager.getInstance();
        // A fresh entry is shown and the network is skipped.
        if (useCache && CacheManager.isFresh(cacheKey, 1800L)) {
            final String content = cacheManager.read(cacheKey);
            if (null != content) {
                publishProgress(content);
            }
            // This marker makes onPostExecute return without posting again.
            result = "IS_READ_CACHE";
        } else {
            // A stale entry is shown while the request runs, so the handler may get arg1 0 then
            // arg1 1.
            if (useCache && CacheManager.hasCache(cacheKey)) {
                 AppLog.debug("EchoStudio", "time over cache..."+cacheKey);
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
        // A cancelled task posts nothing.
        if (isCancelled()) {
            return;
        }
        // If the fresh cache read returned null, no message is posted at all on this path.
        if ("IS_READ_CACHE".equals(responseData)) {
            return;
        }

        int errorCode = 0;
        final JSONObject jsonObject = ApiHelper.parseResponse(responseData);
        final List<UserWork> workList = new ArrayList<UserWork>();
        try {
            // A null parse result maps to 00000:failed, giving 10000.
            String errorcode = (null == jsonObject) ? "00000:failed" : jsonObject.getString("errorcode");
            if ("00000:ok".equals(errorcode)) {
                final JSONArray jArray = jsonObject.getJSONArray("result");
                final int length = jArray.length();
                for (int i = 0; i < length; i++) {
                    UserWork work = new UserWork(jArray.getJSONObject(i));
                    workList.add(work);
                    
                    AppLog.debug("EchoStudio", "workpath: "+work.workPath);
                }
                
                // user_message is merged only when present and not JSON null.
                if (jsonObject.isNull("user_message"))
                {
                } else {
                    NewMessageManager.getInstance().mergeFrom(jsonObject.getJSONObject("user_message"));
                }
                // 更新数据
                if (length > 0 && begin == 1) {
                    // Only a non-empty first page replaces the cache.
                    CacheManager.getInstance().write(cacheKey, jArray.toString());
                }
            } else if ("00000:failed".equals(errorcode)) {
                errorCode = 10000;
            } else {
                // A non-numeric errorcode is reported as 10000, like a failed reply.
                errorCode = jsonObject.optInt("errorcode", 10000);
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
            // A JSONException anywhere above, including a missing errorcode or result key, reports
            // 10000.
            errorCode = 10000;
        }

        final Message message = handler.obtainMessage();
        // Unlike its sibling tasks, what stays 20001 on success and on error, so the handler must
        // read arg2 to tell them apart.
        message.what = 20001;
        message.arg1 = 1;
        message.arg2 = errorCode;
        message.obj = workList;
        handler.sendMessage(message);

    }

    @Override
    protected void onProgressUpdate(Object... values) {
        // values[0] is the cached JSON array string from doInBackground.
        final String responseData = (String) values[0];
        super.onProgressUpdate(values);
        try {
            final List<UserWork> workList = new ArrayList<UserWork>();
            // Malformed cached text is logged and posts nothing.
            final JSONArray jArray = new JSONArray(responseData);
            final int length = jArray.length();
            for (int i = 0; i < length; i++) {
                final UserWork work = new UserWork(jArray.getJSONObject(i));
                workList.add(work);
            }
            // An empty array posts nothing.
            if (length > 0) {
                final Message message = handler.obtainMessage();
                message.what = 20001;
                message.arg1 = 0;
                message.obj = workList;
                handler.sendMessage(message);
            }

        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

}
