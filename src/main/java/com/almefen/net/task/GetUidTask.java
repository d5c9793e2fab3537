/*
 * Looks up a numeric user ID for the getuid value sent with a weiboId. onPostExecute runs on the
 * UI thread and reads the reply. Unless cancelled, it sends one Message to the handler whose what
 * is 20007 on success or the error code, and whose obj is the ID as an Integer.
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
 * 查询用户Uid
 */
public final class GetUidTask extends AsyncTask<Object, Object, Object> {

	private Handler handler;
	private String weiboId;
	private String uid;

	public GetUidTask(Handler handler, String weiboId, String uid) {
		super();
		this.handler = handler;
		this.weiboId = weiboId;
		this.uid = uid;
	}

	@Override
	protected Object doInBackground(Object... arg0) {

		final String weiboId = this.weiboId;
		final String uid = this.uid;

		final String reqUrl = ApiConfig.serverUrl + ApiConfig.uidPath;
		final String paramString = "?weiboid=" + weiboId + "&getuid=" + uid;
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
		// This local int shadows the String field uid, which only feeds the request.
		int uid = 0;
		try {
			if (null == localJSONObject) {
				errorcode = "00000:failed";
			} else {
				errorcode = localJSONObject.getString("errorcode");
			}

			if ("00000:ok".equals(errorcode)) {
				uid = localJSONObject.getInt("result");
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
			// Failures always report obj 0. This matches the value uid already holds, since a
			// getInt that throws assigns nothing.
			uid = 0;
		}

		Message msg = handler.obtainMessage();
		msg.what = exceptionCode == 0 ? 20007 : exceptionCode;
		msg.arg1 = 1;
		msg.obj = uid;

		handler.sendMessage(msg);
	}
}
