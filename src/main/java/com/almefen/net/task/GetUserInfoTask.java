/*
 * Fetches level information for the user named by getuid, under a weiboId. onPostExecute runs on
 * the UI thread and builds a UserLevelInfo from the reply's result object. Unless cancelled, it
 * sends one Message to the handler, with what set to 20035 on success or the error code, and obj
 * set to the UserLevelInfo.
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

import voice.entity.UserLevelInfo;

/**
 * 获取用户信息
 */
public final class GetUserInfoTask extends AsyncTask<Object, Object, Object> {

	private Handler handler;
	private String weiboId;
	private String uid;

	public GetUserInfoTask(Handler handler, String weiboId, String uid) {
		super();
		this.handler = handler;
		this.weiboId = weiboId;
		this.uid = uid;
	}

	@Override
	protected Object doInBackground(Object... arg0) {

		final String weiboId = this.weiboId;
		final String uid = this.uid;

		final String reqUrl = ApiConfig.serverUrl + ApiConfig.userInfoPath;
		final String paramString = "?weiboid=" + weiboId + "&getuid=" + uid;
		HttpRequest2 request = HttpRequest2.create(ApiHelper.buildUrl(reqUrl, paramString));

		return request.execute();
	}

	@Override
	protected void onPostExecute(Object result) {
		String responseStr = (String) result;
		super.onPostExecute(responseStr);
		// A null response is handled like a parse failure and still sends a message.
		if (this.isCancelled())
			return;

		int exceptionCode = 0;

		final JSONObject localJSONObject = ApiHelper.parseJson(responseStr);
		String errorcode = "";

		// Stays null on every failure path, so a receiver must check what before using obj as a
		// UserLevelInfo.
		UserLevelInfo userLevel = null;

		try {
			if (null == localJSONObject) {
				errorcode = "00000:failed";
			} else {
				errorcode = localJSONObject.getString("errorcode");
			}

			if ("00000:ok".equals(errorcode)) {
				// getJSONObject throws when result is missing or not an object. That is reported
				// as 10000 with obj left null.
				JSONObject role = localJSONObject.getJSONObject("result");

				userLevel = new UserLevelInfo(role);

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
		msg.what = exceptionCode == 0 ? 20035
				: exceptionCode;
		msg.arg1 = 1;
		msg.obj = userLevel;

		handler.sendMessage(msg);
	}
}
