/*
 * Sends a like for a work and posts the integer the server returns to a Handler. doInBackground
 * builds the URL from weiboId and workId and returns the raw reply. onPostExecute reads result as
 * an int on success and posts it as obj with what 20076; on failure what is the error code and obj
 * is 0.
 */
package com.almefen.d.tasks;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.almefen.http.HttpRequest2;
import com.almefen.net.ApiConfig;
import com.almefen.net.ApiHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 鲜花
 */
public final class WorkLikeTask extends AsyncTask {
    /*** 微博id*/
    private String weiboId;

    /*** 作品ID*/
    private String workId;

    /*** handler */
    private Handler handler;

    /**
     * constructor
     */
    public WorkLikeTask(Handler handler, String weiboId,String workid) {
        // handler is dereferenced without a null check, so it must be non-null.
        this.handler = handler;
        this.weiboId = weiboId;
        this.workId = workid;
    }

    @Override
    protected Object doInBackground(Object... params) {
        final String baseurl = ApiConfig.baseUrl;
        final String path = ApiConfig.WORK_LIKE_PATH;
        // Example: weiboId 42 and workid 9 give ?weiboid=42&workid=9.
        String requestUrl = ApiHelper.buildUrl(baseurl + path, "?weiboid=" + weiboId + "&workid=" + workId);
 
        final HttpRequest2 httpRequest = HttpRequest2.create(requestUrl);

        final String result = httpRequest.execute();
        return result;
    }

    @Override
    protected void onPostExecute(Object result) {
        final String responseData = (String) result;
        super.onPostExecute(responseData);
        if (isCancelled()) {
            return;
        }

        int errorCode = 0;
        int n = 0;
        final JSONObject jsonObject = ApiHelper.parseResponse(responseData);
        try {
            String errorcode = (null == jsonObject) ? "00000:failed" : jsonObject.getString("errorcode");
            if ("00000:ok".equals(errorcode)) {
                // A missing or non-integer result throws and ends as 10000 with n still 0.
                n = jsonObject.getInt("result");
            } else if ("00000:failed".equals(errorcode)) {
                errorCode = 10000;
            } else {
                // A non-numeric errorcode throws and is caught as 10000.
                errorCode = jsonObject.getInt("errorcode");
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
            errorCode = 10000;
        }

        final Message message = handler.obtainMessage();
        // what is 20076 on success, otherwise the error code.
        message.what = errorCode == 0 ? 20076 : errorCode;
        message.arg1 = 1;
        message.obj = n;
        handler.sendMessage(message);
    }
}
