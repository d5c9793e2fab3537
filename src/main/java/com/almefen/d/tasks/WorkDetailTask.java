/*
 * Requests the detail of one work, identified by weiboId and workId, from the work-detail
 * endpoint. doInBackground returns the raw reply text, which reaches onPostExecute; no Handler is
 * involved.
 */
package com.almefen.d.tasks;

import android.os.AsyncTask;

import com.almefen.http.HttpRequest2;
import com.almefen.net.ApiConfig;
import com.almefen.net.ApiHelper;

/**
 * 作品详情
 */
public final class WorkDetailTask extends AsyncTask {
    /*** 微博ID*/
    private String weiboId;

    /*** 作品ID*/
    private String workId;

    /**
     * constructor
     */
    public WorkDetailTask(String weiboId, String workId) {
        this.weiboId = weiboId;
        this.workId = workId;
    }

    @Override
    protected Object doInBackground(Object... params) {
        final String baseurl = ApiConfig.baseUrl;
        final String path = ApiConfig.WORK_DETAIL_PATH;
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
    }
}
