/*
 * Loads a list of song tag names as plain strings, each passed through ApiHelper.decodeText.
 * doInBackground builds the URL and derives a cache key into a field. It either publishes a fresh
 * cache and returns a sentinel, or publishes a stale cache and then requests the server.
 * onProgressUpdate sends decoded cached names with arg1 0, and onPostExecute sends decoded server
 * names with arg1 1, both with what 20082 on success.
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

/**
 * 抓取歌曲类型
 */
public final class TagNameListTask extends AsyncTask {

    public TagNameListTask(Handler handler, String weiboId) {
        super();
        this.handler = handler;
        this.weiboId = weiboId;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        {
                url = ApiHelper.buildUrl(ApiConfig.serverUrl + ApiConfig.tagNameListPath, "?weiboid="+ weiboId);
                response = ApiHelper.toCacheKey(url);
                CacheManager cacheManager = CacheManager.getInstance();
                // A fresh entry ends the task with the sentinel, so only the cached list reaches
                // the handler.
                if (useCache && CacheManager.isCacheValid(response, 3600L)) {// 判断缓存是否存在
                    String temp = cacheManager.readCache(response);
                    if (null != temp) publishProgress(new String[]{temp});// 缓存数据优先展现
                    return "IS_READ_CACHE";// 文件已读取缓存,避免重新读取
                }
                else {
                    // With a stale cache the handler gets the old names first and then the reply.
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

        JSONObject response = ApiHelper.parseJson(content);
        ArrayList<String> songTags = new ArrayList<String>();

        int resultCode = 0;
        try {
            // A null parse gives 10000, and an error string that is not numeric makes getInt
            // throw, which also gives 10000.
            String errorCode = (null == response) ? "00000:failed" : response.getString("errorcode");
            if ("00000:ok".equals(errorCode)) {
                JSONArray result = response.getJSONArray("result");// 取得成功才生成结果对象
                int len = result.length();
                for (int i = 0; i < len; i++) {
                    // Elements are plain strings rather than objects, and each is decoded before
                    // it is added.
                    String rs = result.getString(i);
                    songTags.add(ApiHelper.decodeText(rs));
                }
                // The raw, undecoded array is cached, so onProgressUpdate decodes the cached names
                // again.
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
        // Success changes 0 to 20082; on failure songTags is an empty list.
        if (0 == resultCode) {
            resultCode = 20082;
        }
        m.what = resultCode;
        m.arg1 = 1;// 表示网络返回的真正数据
        m.obj = songTags;
        handler.sendMessage(m);
    }

    @Override
    protected final void onProgressUpdate(Object... progress) {// 此方法执行在主线程
    	String content[] = (String[]) progress;
        super.onProgressUpdate(content);

        try {
            ArrayList<String> songTags = new ArrayList<String>();
            // content[0] is the single string that doInBackground publishes.
            JSONArray result = new JSONArray(content[0]);// 取得缓存的所有顶层元素
            int len = result.length();
            for (int i = 0; i < len; i++) {
                String rs = result.getString(i);
                songTags.add(ApiHelper.decodeText(rs));
            }
            // An empty cached list sends nothing; a JSON error is only logged.
            if (len > 0) {
                Message m = handler.obtainMessage();
                m.what = 20082;
                m.arg1 = 0;// 表示后续缓存, 非真正数据
                m.obj = songTags;
                handler.sendMessage(m);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only useCache has a fixed value; handler and weiboId come from the constructor, and url and
     * response are set in doInBackground.
     */
    private boolean useCache = true;

    private Handler handler = null;
    private String weiboId = null;

    private String url = null;
    private String response = null;
}
