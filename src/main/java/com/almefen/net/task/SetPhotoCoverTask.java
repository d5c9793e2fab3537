/*
 * Sends a cover setting for a photoId within a workId, under a weiboId. The request carries the
 * caller's isCover flag and a sort value of 0. onPostExecute runs on the UI thread, reads
 * errorcode and, unless cancelled, sends one Message to the handler. Its what is 20097 on success
 * or the error code, and obj holds the integer result.
 */
package com.almefen.net.task;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.almefen.http.HttpRequest2;
import com.almefen.net.ApiConfig;
import com.almefen.net.ApiHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置美图封面
 */
public final class SetPhotoCoverTask extends AsyncTask<Object, Object, Object> {

	private Handler handler;
	private String weiboId;
	private String photoId;
	private long workId;
	private int sortOrder;
	private int coverFlag;

	public SetPhotoCoverTask(Handler handler, String weiboId, String photoId,
			long workId, int isCover) {
		super();
		this.handler = handler;
		this.weiboId = weiboId;
		this.photoId = photoId;
		this.workId = workId;
		// No constructor argument sets it, so every request sends sort=0.
		this.sortOrder = 0;
		this.coverFlag = isCover;
	}

	@Override
	protected Object doInBackground(Object... arg0) {

		String weiboId = this.weiboId;
		String photoId = this.photoId;
		long workId = this.workId;
		int sortOrder = this.sortOrder;
		int coverFlag = this.coverFlag;

		final String reqUrl = ApiConfig.serverUrl + ApiConfig.setPhotoCoverPath;
		// For weiboId "w", workId 42, photoId "p1" and isCover 1, the query is
		// "?weiboid=w&workid=42&photoId=p1&sort=0&iscover=1". Each value is appended as given.
		final String paramString = "?weiboid=" + weiboId + "&workid=" + workId
				+ "&photoId=" + photoId + "&sort=" + sortOrder + "&iscover="
				+ coverFlag;
		HttpRequest2 request = HttpRequest2.create(ApiHelper.buildUrl(reqUrl, paramString));

		return request.execute();
	}

	@Override
	protected void onPostExecute(Object result) {
		String responseStr = (String) result;
		super.onPostExecute(responseStr);
		if (this.isCancelled())
			return;

		int exceptionCode = 0;

		final JSONObject localJSONObject = ApiHelper.parseJson(responseStr);
		String errorcode = "";
		int status = 0;
		try {
			if (null == localJSONObject) {
				errorcode = "00000:failed";
			} else {
				errorcode = localJSONObject.getString("errorcode");
			}

			if ("00000:ok".equals(errorcode)) {
				// optInt yields 0 for a missing or non-numeric result instead of throwing, so a
				// success can still carry 0.
				status = localJSONObject.optInt("result");
			} else {
				if ("00000:failed".equals(errorcode)) {
					exceptionCode = 10000;
				} else {
					exceptionCode = localJSONObject.getInt("errorcode");
				}
			}
		} catch (JSONException ex) {
			ex.printStackTrace();
			exceptionCode = 10000;
		}

		Message msg = handler.obtainMessage();
		msg.what = exceptionCode == 0 ? 20097
				: exceptionCode;
		msg.arg1 = 1;
		msg.obj = status;

		handler.sendMessage(msg);
	}
}
