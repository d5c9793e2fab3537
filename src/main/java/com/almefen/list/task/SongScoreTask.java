/*
 * Sends a song score to the server off the UI thread and reports the reply to a Handler.
 * doInBackground puts weiboid, songid and score in the query and returns the raw body.
 * onPostExecute reads errorcode and sends what 20014 with the double "result" as obj, or sends the
 * error code with obj 0.0.
 */
package com.almefen.list.task;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.almefen.http.HttpRequest2;
import com.almefen.net.ApiConfig;
import com.almefen.net.ApiHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * <br>类描述:歌曲评分后台操作
 * 
 */
public final class SongScoreTask extends AsyncTask<Object, Void, String> {

    private Handler handler;
    private String weiboId; // 用户微话题标准
    private long songId; // 歌曲id
    private int score; // 分数

    public SongScoreTask(Handler handler, String weiboId, long songId, int score) {
        this.handler = handler;
        this.weiboId = weiboId;
        this.songId = songId;
        this.score = score;
    }

    @Override
    protected String doInBackground(Object... params) {
        String apiUrl = ApiConfig.baseUrl + ApiConfig.songScoreUrl;
        String querystring = "?weiboid=" + weiboId + "&songid=" + songId
                + "&score=" + score;
        String requestUrl = ApiHelper.buildUrl(apiUrl, querystring);

        HttpRequest2 request = HttpRequest2.open(requestUrl);
        String json = request.execute(); // 提交歌曲评分
        return json;
    }

    @Override
    protected void onPostExecute(String json) {
        super.onPostExecute(json);
        if (isCancelled())
            return;

        JSONObject obj = ApiHelper.parseJson(json);
        // eval stays 0 on every failure, so a receiver has to tell success apart by what, not by
        // obj.
        double eval = 0;
        int arg1 = 0;
        try {
            String status = obj == null ? "00000:failed" : obj
                    .getString("errorcode");
            if ("00000:ok".equals(status)) {
                eval = obj.getDouble("result");
            } else if ("00000:failed".equals(status)) {
                arg1 = 10000;
            } else {
                // A numeric errorcode other than the ok form is passed through as what; a code
                // that is not numeric throws and becomes 10000.
                arg1 = obj.getInt("errorcode");
            }

        } catch (JSONException e) {
            e.printStackTrace();
            arg1 = 10000;
        }

        Message msg = handler.obtainMessage();
        msg.what = arg1 == 0 ? 20014 : arg1;
        // arg1 1 matches the other tasks' flag for data from the network; this task never reads a
        // cache.
        msg.arg1 = 1;
        msg.obj = eval;
        handler.sendMessage(msg);

    }

}
