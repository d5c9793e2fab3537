/*
 * Fetches the integer count the server returns for a photoId under a weiboId. doInBackground sends
 * the request. onPostExecute runs on the UI thread, checks the reply's errorcode and, unless
 * cancelled, sends one Message to the handler. Its what is 20093 on success or the error code, and
 * obj holds the count as an Integer.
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
 * 获取美图赞数量
 */
public final class GetPhotoCountTask extends AsyncTask<Object, Object, Object> {

	private Handler handler;
	private String weiboId;
	private String photoId;

	public GetPhotoCountTask(Handler handler, String weiboId, String photoId) {
		super();
		this.handler = handler;
		this.weiboId = weiboId;
		this.photoId = photoId;
	}

	@Override
	protected Object doInBackground(Object... arg0) {

		final String weiboId = this.weiboId;
		final String photoId = this.photoId;

		final String reqUrl = ApiConfig.serverUrl + ApiConfig.photoCountPath;
		final String paramString = "?weiboid=" + weiboId + "&photoId=" + photoId;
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
		// Stays 0 on every failure path, so a receiver must check what before using obj. On
		// success, 0 is also a possible real count.
		int count = 0;
		try {
			if (null == localJSONObject) {
				errorcode = "00000:failed";
			} else {
				errorcode = localJSONObject.getString("errorcode");
			}

			if ("00000:ok".equals(errorcode)) {
				count = localJSONObject.getInt("result");
			} else {
				if ("00000:failed".equals(errorcode)) {
					exceptionCode = 10000;
				} else {
					// Reads the code as a number: "20301" gives 20301. A non-numeric code throws
					// and becomes 10000.
					exceptionCode = localJSONObject.getInt("errorcode");
				}
			}
		} catch (JSONException ex) {
			ex.printStackTrace();
			exceptionCode = 10000;
		}

		Message msg = handler.obtainMessage();
		msg.what = exceptionCode == 0 ? 20093
				: exceptionCode;
		msg.arg1 = 1;
		msg.obj = count;

		handler.sendMessage(msg);
	}
}
