/*
 * Fetches a user's photo list off the UI thread and sends it to a Handler. doInBackground puts
 * weiboid and getuid in the query and returns the raw body, with no cache involved. onPostExecute
 * turns the "result" array into UserPhoto items and sends what 20006, or the error code with an
 * empty list.
 */
package com.almefen.list.task;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.almefen.http.HttpRequest2;
import com.almefen.net.ApiConfig;
import com.almefen.net.ApiHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import voice.entity.UserPhoto;

/**
 * 
 * <br>类描述:用户信息后台操作
 * 
 */
public final class WeiboUserInfoTask extends AsyncTask<Object, Void, String> {
    private Handler handler;
    private String weiboId; // 用户微话题标准
    private String uid; // 指定用户的id

    public WeiboUserInfoTask(Handler handler, String weiboId, String uid) {
        this.handler = handler;
        this.weiboId = weiboId;
        this.uid = uid;
    }

    @Override
    protected String doInBackground(Object... params) {
        String apiUrl = ApiConfig.baseUrl + ApiConfig.weiboUserInfoUrl;
        // uid and weiboId are appended without encoding, so they are expected to hold only
        // characters that are safe in a query.
        String querystring = "?weiboid=" + weiboId + "&getuid=" + uid;
        String requestUrl = ApiHelper.buildUrl(apiUrl, querystring);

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
        JSONObject obj = ApiHelper.parseJson(json);
        ArrayList<UserPhoto> infos = new ArrayList<UserPhoto>();
        int arg1 = 0;
        try {
            // A null parse result counts as the failed status, so it is sent as 10000 just like a
            // body that cannot be parsed.
            String status = obj == null ? "00000:failed" : obj
                    .getString("errorcode");
            if ("00000:ok".equals(status)) {
                JSONArray arr = obj.getJSONArray("result");
                int len = arr.length();
                for (int i = 0; i < len; i++) {
                    infos.add(new UserPhoto(arr.getJSONObject(i)));
                }
            } else if ("00000:failed".equals(status)) {
                arg1 = 10000;
            } else {
                // A numeric code other than the ok form is passed through as what; a code that is
                // not numeric throws and becomes 10000 below.
                arg1 = obj.getInt("errorcode");
            }

        } catch (JSONException e) {
            // The body cannot be parsed, so 10000 is sent.
            arg1 = 10000;
            e.printStackTrace();
        }

        msg = handler.obtainMessage();
        // Success is what 20006. On every error infos is still sent, but it is empty.
        msg.what = arg1 == 0 ? 20006 : arg1;
        // arg1 is 1, the flag the other tasks use for network data; this task has no cache path.
        msg.arg1 = 1;
        msg.obj = infos;
        handler.sendMessage(msg);
    }
}
