/*
 * Runs a keyword song search off the UI thread and hands the results to a Handler as two lists,
 * split by song type. doInBackground builds the request URL and cache key first. A cache entry
 * that isFresh accepts for 86400 is published through onProgressUpdate, and the network is skipped
 * by returning the "IS_READ_CACHE" marker. An older entry is published the same way, but the
 * request still runs. onPostExecute ignores the marker, parses the network body, saves the first
 * page to the cache and sends a message with arg1 1; messages built from cache carry arg1 0.
 */
package com.almefen.list.task;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.almefen.http.HttpRequest2;
import com.almefen.net.ApiConfig;
import com.almefen.net.ApiHelper;
import com.almefen.net.CacheManager;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import voice.entity.Song;

/**
 * 
 * <br>类描述:关键字搜索后台操作
 * 
 */
public final class KeywordSearchTask extends AsyncTask<Object, String, String> {
    /**
     * useCache is never changed here, so both cache checks run. requestUrl and cacheKey are only
     * set inside doInBackground, and onPostExecute relies on that to save the response under the
     * same key.
     */
    private boolean useCache = true;
    private String requestUrl = null;
    private String cacheKey = null;

    private Handler handler;
    private String weiboId; // 微话题id
    private String keyword; // 搜索词
    /**
     * begin stays 1 in this class, which is the condition onPostExecute needs before it writes the
     * cache.
     */
    private int begin = 1; // 开始下标
    private int num = 100; // 一次返回数量

    public KeywordSearchTask(Handler handler, String weiboId, String keyword) {
        this.handler = handler;
        this.weiboId = weiboId;
        this.keyword = keyword;
    }

    @Override
    protected String doInBackground(Object... params) {
        String apiUrl = ApiConfig.baseUrl + ApiConfig.keywordSearchUrl;
        // Encoding keeps spaces or '&' in the keyword from splitting the query string; weiboId is
        // appended as it stands.
        String encodedKeyword = URLEncoder.encode(keyword);
        String querystring = "?weiboid=" + weiboId + "&keyword=" + encodedKeyword
                + "&begin=" + begin + "&num=" + num;
        requestUrl = ApiHelper.buildUrl(apiUrl, querystring);

        cacheKey = ApiHelper.getCacheKey(requestUrl);
        CacheManager cman = CacheManager.getInstance();

        // A fresh entry ends the task with no network call, and the marker tells onPostExecute
        // there is nothing new to send.
        if (useCache && CacheManager.isFresh(cacheKey, 86400L)) {
            String resp = cman.getCache(cacheKey);
            if (resp != null)
                publishProgress(resp);
            return "IS_READ_CACHE";
        }

        // An older entry is still shown at once; the network result that follows is sent later by
        // onPostExecute.
        if (useCache && CacheManager.hasCache(cacheKey)) {
            String resp = cman.getCache(cacheKey);
            if (resp != null)
                publishProgress(resp);
        }
        HttpRequest2 request = HttpRequest2.open(requestUrl);
        String json = request.execute();
        return json;
    }

    @Override
    protected void onPostExecute(String json) {
        super.onPostExecute(json);
        if (isCancelled())
            return;

        Message msg;
        // The marker means cached data was already delivered through onProgressUpdate, so no
        // second message is sent.
        if ("IS_READ_CACHE".equals(json))
            return;
        JSONObject obj = ApiHelper.parseJson(json);
        ArrayList<Song> standard = new ArrayList<Song>(); // 标准歌曲
        ArrayList<Song> acompany = new ArrayList<Song>(); // 伴奏歌曲
        ArrayList<ArrayList<Song>> songList = new ArrayList<ArrayList<Song>>(); // 歌曲列表
        int arg1 = 0;
        try {
            // A null parse result is mapped to the failed status, so it ends with what 10000, just
            // like a body that cannot be parsed.
            String status = obj == null ? "00000:failed" : obj
                    .getString("errorcode");
            if ("00000:ok".equals(status)) {
                JSONArray arr = obj.getJSONArray("result");
                int len = arr.length();
                for (int i = 0; i < len; i++) {
                    Song s = new Song(arr.getJSONObject(i));
                    // Songs whose songType is neither 0 nor 1 are dropped from both lists.
                    if (s.songType == 0) { // 标准歌曲
                        standard.add(s);
                    } else if (s.songType == 1) { // 伴奏歌曲
                        acompany.add(s);
                    }
                }
                songList.add(standard); // 添加标准歌曲
                songList.add(acompany); // 伴奏歌曲加入
                // Only a non-empty first page is cached, so the stored array matches the begin=1
                // URL the key was made from.
                if (len > 0 && begin == 1)
                    CacheManager.getInstance().saveCache(cacheKey,
                            arr.toString()); // 也只有第一次访问的时候，才会写缓存
            } else if ("00000:failed".equals(status)) {
                arg1 = 10000;
            } else {
                // Any other errorcode is read as an int and becomes what; a code that is not
                // numeric throws and ends as 10000.
                arg1 = obj.getInt("errorcode");
            }

        } catch (JSONException e) {
            e.printStackTrace();
            arg1 = 10000;
        }

        msg = handler.obtainMessage();
        // On success obj holds two lists, standard first and accompaniment second; on any error
        // the outer list is empty.
        msg.what = arg1 == 0 ? 20010 : arg1;
        msg.arg1 = 1; // 标识从网络上读取的数据
        msg.obj = songList;
        handler.sendMessage(msg);

    }

    @Override
    protected void onProgressUpdate(String... values) {
        super.onProgressUpdate(values);
        try {
            ArrayList<Song> standard = new ArrayList<Song>(); // 标准歌曲
            ArrayList<Song> acompany = new ArrayList<Song>(); // 伴奏歌曲
            ArrayList<ArrayList<Song>> songList = new ArrayList<ArrayList<Song>>(); // 歌曲列表
            // values[0] is the array text that onPostExecute saved. A parse error is only logged
            // and no message goes out.
            JSONArray arr = new JSONArray(values[0]); // 歌曲数据
            int len = arr.length();
            for (int i = 0; i < len; i++) {
                Song s = new Song(arr.getJSONObject(i));
                if (s.songType == 0) { // 标准歌曲
                    standard.add(s);
                } else if (s.songType == 1) { // 伴奏歌曲
                    acompany.add(s);
                }
            }
            // An empty cached array sends nothing, unlike onPostExecute, which always sends a
            // message.
            if (len > 0) {
                songList.add(standard); // 添加标准歌曲
                songList.add(acompany); // 伴奏歌曲加入
                Message msg = handler.obtainMessage();
                msg.what = 20010;
                msg.arg1 = 0; // 来自缓存中的数据
                msg.obj = songList;
                handler.sendMessage(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
