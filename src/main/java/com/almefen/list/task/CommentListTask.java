/*
 * Loads the comment list as TopicInfo objects, sending cached comments first and the server's
 * comments after. doInBackground builds the URL, stores its cache key in a field and checks the
 * cache. A fresh entry is published and ends the task with a sentinel; a stale one is published
 * and the HTTP request still runs. Both callbacks build the list the same way and send it with
 * what 20084 on success, where arg1 0 marks cache data and arg1 1 marks the network result.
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
 * 抓取评论列表
 */
public final class CommentListTask extends AsyncTask {

    public CommentListTask(Handler handler, String weiboId) {
        super();
        this.handler = handler;
        this.weiboId = weiboId;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        {
                // The query holds only weiboId, so all calls with one id share one cache entry.
                url = ApiHelper.buildUrl(ApiConfig.serverUrl + ApiConfig.commentListPath, "?weiboid="+ weiboId);
                response = ApiHelper.toCacheKey(url);
                CacheManager cacheManager = CacheManager.getInstance();
                if (useCache && CacheManager.isCacheValid(response, 3600L)) {// 判断缓存是否存在
                    String temp = cacheManager.readCache(response);
                    if (null != temp) publishProgress(new String[]{temp});// 缓存数据优先展现
                    return "IS_READ_CACHE";// 文件已读取缓存,避免重新读取
                }
                else {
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

        // A fresh-cache run ends here, with no message beyond the cached one from
        // onProgressUpdate.
        if (isCancelled()) return;
        if ("IS_READ_CACHE".equals(content)) return;

        JSONObject response = ApiHelper.parseJson(content);
        ArrayList<TopicInfo> newComment = new ArrayList<TopicInfo>();

        int resultCode = 0;
        try {
            // A null parse gives 10000. Other error strings go through getInt, where a non-numeric
            // value throws and also gives 10000.
            String errorCode = (null == response) ? "00000:failed" : response.getString("errorcode");
            if ("00000:ok".equals(errorCode)) {
                JSONArray result = response.getJSONArray("result");// 取得成功才生成结果对象
                int len = result.length();
                for (int i = 0; i < len; i++) {
                    JSONObject rs = result.getJSONObject(i);
                    TopicInfo comment = new TopicInfo(rs);
                    newComment.add(comment);
                }
                // Empty results are not written, so an existing cache entry is left as it was by
                // this task.
                if (len > 0) {// 保存缓存
                    // this.response is the cache key; the local response above hides that field.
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
        // 0 means success and becomes 20084, matching the cached message, so what alone cannot
        // tell cache from network; arg1 does.
        if (0 == resultCode) {
            resultCode = 20084;
        }
        m.what = resultCode;
        m.arg1 = 1;// 表示网络返回的真正数据
        m.obj = newComment;
        handler.sendMessage(m);
    }

    /**
     * Runs on the main thread with the stale or fresh cache string; a JSON error is only logged
     * and no message is sent.
     */
    @Override
    protected final void onProgressUpdate(Object... progress) {// 此方法执行在主线程
        String content[] = (String[]) progress;
        super.onProgressUpdate(content);

        try {
            ArrayList<TopicInfo> newComment = new ArrayList<TopicInfo>();
            JSONArray result = new JSONArray(content[0]);// 取得缓存的所有顶层元素
            int len = result.length();
            for (int i = 0; i < len; i++) {
                JSONObject rs = result.getJSONObject(i);
                TopicInfo comment = new TopicInfo(rs);
                newComment.add(comment);
            }
            // An empty cached array sends nothing.
            if (len > 0) {
                Message m = handler.obtainMessage();
                m.what = 20084;
                m.arg1 = 0;// 表示后续缓存, 非真正数据
                m.obj = newComment;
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
