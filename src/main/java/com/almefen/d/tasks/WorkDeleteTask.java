/*
 * Sends a delete request for a work and reports success or failure to a Handler. doInBackground
 * builds the URL from weiboId and workId and returns the raw reply. onPostExecute maps the reply's
 * errorcode to what: 20020 on success or the error code, with obj fixed at 0.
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
 * 删除作品
 */
public final class WorkDeleteTask extends AsyncTask {
    /*** 微博ID*/
    private String weiboId;

    /*** 作品ID*/
    private String workId;

    /*** handler */
    private Handler handler;

    /**
     * constructor
     */
    public WorkDeleteTask(Handler handler, String weiboId, String workId) {
        // handler is used without a null check, so it must be non-null.
        this.handler = handler;
        this.weiboId = weiboId;
        this.workId = workId;
    }

    @Override
    protected Object doInBackground(Object... params) {
        final String baseurl = ApiConfig.baseUrl;
        final String path = ApiConfig.WORK_DELETE_PATH;
        // Example: weiboId 42 and workId 9 give ?weiboid=42&workid=9.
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
        final JSONObject jsonObject = ApiHelper.parseResponse(responseData);
        try {
            String errorcode = (null == jsonObject) ? "00000:failed" : jsonObject.getString("errorcode");
            // Success needs no payload; only the errorcode matters.
            if ("00000:ok".equals(errorcode)) {
            } else if ("00000:failed".equals(errorcode)) {
                errorCode = 10000;
            } else {
                // A non-numeric errorcode throws and is caught as 10000, as is a null parse
                // result.
                errorCode = jsonObject.getInt("errorcode");
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
            errorCode = 10000;
        }

        final Message message = handler.obtainMessage();
        // what is 20020 on success, otherwise the error code; arg1 is 1.
        message.what = errorCode == 0 ? 20020 : errorCode;
        message.arg1 = 1;
        message.obj = 0;
        handler.sendMessage(message);
    }
}
