/*
 * Fetches the song list for one ranking as an AsyncTask and reports it to the Handler, possibly
 * twice. doInBackground builds the request URL and cache key, and sends any cached JSON array
 * through publishProgress. It then either returns the IS_READ_CACHE marker, when the cache is
 * still valid for a day, or makes the HTTP request. onProgressUpdate and onPostExecute both split
 * the songs by songType into two lists and send what 20089: arg1 0 for cached data and 1 for the
 * final result. doInBackground sets requestUrl and cacheKey, and onPostExecute reads them later,
 * so the task must run through execute.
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

import voice.entity.Song;

/**
 * 获取榜单对应的歌曲列表。
 * 
 */
public final class RankingListTask2 extends AsyncTask {

    /**
     * Returned by doInBackground in place of a response body when fresh cache was served, which
     * makes onPostExecute send nothing.
     */
    private static final String ASYNC_TASK_CACHE = "IS_READ_CACHE";
    /**
     * Maximum cache age passed to isCacheValid; 86400 is the number of seconds in one day.
     */
    private static final long TIME_DAY = 86400L;
    private static final int TIME_OUT = 20000;
    private static final String OK = "00000:ok";
    private static final String FAILED = "00000:failed";
    private static final String ERROR_CODE = "errorcode";
    private static final String RESULT = "result";

    private Handler handler;
    /**
     * Nothing in the class changes begin or pageSize, so every request asks for the first 100
     * entries and the begin == 1 caching check always holds.
     */
    private int begin = 1;
    private int pageSize = 100;
    private boolean useCache = true;
    private String weiboId;
    private String rankingId;

    private String requestUrl = null; // 请求url
    private String cacheKey = null; // 缓存key

    /**
     * 构造函数。
     */
    public RankingListTask2(Handler handler, String weiboId, String rankingId) {
        this.handler = handler;
        this.weiboId = weiboId;
        this.rankingId = rankingId;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // Because the cache key is derived from the full URL, each ranking and page gets its own
        // cache entry.
        requestUrl = ApiHelper.buildUrl((ApiConfig.SERVER_URL + ApiConfig.RANKING_LIST_PATH),
                "?weiboid=" + weiboId + "&rankingid=" + rankingId + "&begin=" + begin + "&num=" + pageSize);

        cacheKey = ApiHelper.getCacheKey(requestUrl);

        String result = null;

        CacheManager cacheManager = CacheManager.getInstance();
        // Fresh cache is shown through onProgressUpdate and no request is made; result becomes the
        // marker even if getCache returned null, in which case the handler receives no message.
        if (useCache && CacheManager.isCacheValid(cacheKey, TIME_DAY)) {
            result = cacheManager.getCache(cacheKey);
            if (result != null) {
                this.publishProgress(new String[] { result });
            }
            result = ASYNC_TASK_CACHE;
        } else {
            // A stale but present entry is still shown first as a preview, then the request below
            // fetches current data.
            if (useCache && CacheManager.hasCacheForKey(cacheKey)) {
                result = cacheManager.getCache(cacheKey);
                if (result != null) {
                    this.publishProgress(new String[] { result });
                }
            }

            // request
            HttpRequest2 httpRequest = HttpRequest2.create(requestUrl);
            httpRequest.setTimeout(TIME_OUT);
            result = httpRequest.execute();
        }

        return result;
    }

    @Override
    protected final void onPostExecute(Object result) {
        String jsonString = (String) result;
        super.onPostExecute(jsonString);
        // A cancelled task or a fresh cache hit ends here without sending a message.
        if (isCancelled() || ASYNC_TASK_CACHE.equals(jsonString)) {
            return;
        }

        JSONObject jsonObject = ApiHelper.parseJson(jsonString);
        int what = 0;
        String errorcode = OK;
        ArrayList<Song> slistMine = new ArrayList<Song>();
        ArrayList<Song> listSlise = new ArrayList<Song>();
        ArrayList<ArrayList<Song>> singList = new ArrayList<ArrayList<Song>>();
        try {
            if (jsonObject == null) {
                errorcode = FAILED;
            } else {
                // getString throws JSONException when errorcode is missing, and the catch turns
                // that into 10000.
                errorcode = jsonObject.getString(ERROR_CODE);
            }
            if (OK.equals(errorcode)) {
                Song song;
                // On OK the result field must be an array; songs with songType 0 go to listSlise,
                // 1 to slistMine, and any other type is dropped.
                JSONArray jsonArray = jsonObject.getJSONArray(RESULT);
                int len = jsonArray.length();
                for (int i = 0; i < len; i++) {
                    song = new Song(jsonArray.getJSONObject(i));
                    if (song.songType == 0) {
                        listSlise.add(song);
                    } else if (song.songType == 1) {
                        slistMine.add(song);
                    }
                }

                // Receivers get the type-0 list at index 0 and the type-1 list at index 1; on any
                // error singList stays empty.
                singList.add(listSlise);
                singList.add(slistMine);

                // Only a non-empty first page is cached, and only the bare result array is stored,
                // which is the form onProgressUpdate parses.
                if (len > 0 && begin == 1) {
                    CacheManager cacheManager = CacheManager.getInstance();
                    cacheManager.storeCache(cacheKey, jsonArray.toString());
                }
            } else if (FAILED.equals(errorcode)) {
                what = 10000;
            } else {
                // If errorcode is not numeric, getInt throws, and the catch reports the failure as
                // 10000.
                what = jsonObject.getInt(ERROR_CODE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            what = 10000;
        }

        Message message = handler.obtainMessage();
        // what stays 0 only on success, so 20089 marks success; otherwise the error code is sent,
        // e.g. errorcode "1003" gives what 1003.
        message.what = (what == 0) ? 20089 : what;
        // arg1 1 marks the final result, as opposed to 0 for the cached preview.
        message.arg1 = 1;
        message.obj = singList;
        handler.sendMessage(message);
    }

    @Override
    protected final void onProgressUpdate(Object... values) {
        String[] jsonString = (String[]) values;
        super.onProgressUpdate(jsonString);

        // 解析数据
        try {
            ArrayList<Song> slistMine = new ArrayList<Song>();
            ArrayList<Song> listSlise = new ArrayList<Song>();

            ArrayList<ArrayList<Song>> singList = new ArrayList<ArrayList<Song>>();

            // The cached string is a bare JSON array, as written by storeCache in onPostExecute.
            JSONArray jsonArray = new JSONArray(jsonString[0]);
            int len = jsonArray.length();
            for (int i = 0; i < len; i++) {
                Song song = new Song(jsonArray.getJSONObject(i));
                if (song.songType == 0) {
                    listSlise.add(song);
                } else if (song.songType == 1) {
                    slistMine.add(song);
                }
            }
            // An empty cached array sends nothing, so the final result is the only message.
            if (len > 0) {
                singList.add(listSlise);
                singList.add(slistMine);

                Message message = handler.obtainMessage();
                message.what = 20089;
                message.arg1 = 0;
                message.obj = singList;
                handler.sendMessage(message);
            }
        } catch (JSONException e1) {
            // A cache entry that fails to parse is only logged; the network result still arrives
            // through onPostExecute.
            e1.printStackTrace();
        }
    }
}
