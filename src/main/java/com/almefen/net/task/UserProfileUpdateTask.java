/*
 * Sends profile fields to the server and reports the outcome to the handler. doInBackground
 * URL-encodes the text fields and issues the GET. onPostExecute reads the errorcode and the
 * integer result, then sends one message unless the task was cancelled or the handler is null.
 */
package com.almefen.net.task;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.almefen.http.HttpRequest2;
import com.almefen.net.ApiConfig;
import com.almefen.net.ApiHelper;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Updates nickname, location and gender. Signature and birthday are not sent, so the server keeps
 * the user's own.
 */
public final class UserProfileUpdateTask extends AsyncTask<Object, Integer, Object> {
	private String weiboId;// 用户ID
	private String nickname; // 昵称
	private String location;
	private int gender;

	private Handler handler;

	public UserProfileUpdateTask(Handler handler, String weiBoId, String nickName, String location, int gender) {
		this.handler = handler;
		this.weiboId = weiBoId;
		this.nickname = nickName;
		this.location = location;
		this.gender = gender;
	}

	@Override
	protected Object doInBackground(Object... params) {
		String weiboid = weiboId;
		String nickname0 = nickname;
		String location0 = location;
		int gender0 = gender;

		// URLEncoder.encode with one argument uses the platform default charset, and a space
		// becomes "+", so "a b" is sent as "a+b". A null field makes it throw
		// NullPointerException.
		String nickname = URLEncoder.encode(nickname0);
		String location = URLEncoder.encode(location0);
		HttpRequest2 url = HttpRequest2.create(ApiHelper.buildUrl(ApiConfig.SERVER_URL + ApiConfig.UPDATE_PROFILE_PATH, "?weiboid="
				+ weiboid + "&nickname=" + nickname + "&location=" + location + "&gender=" + gender0));
		return url.execute();
	}

	@Override
	protected void onPostExecute(Object result) {
		String str = (String) result;
		super.onPostExecute(str);
		if (isCancelled() || handler == null)
			return;
		JSONObject jsonObject = ApiHelper.parseJson(str);
		int reVal = 0;
		int user_result = 0;

		try {
			String status = jsonObject == null ? "00000:failed" : jsonObject
					.getString("errorcode");

			if ("00000:ok".equals(status)) {

				// The server's result is not checked: any value on an ok reply gives what 20030
				// and travels in obj.
				user_result = jsonObject.getInt("result");
				reVal = 0;
			} else if ("00000:failed".equals(status)) {
				reVal = 10000;
			} else {
				reVal = jsonObject.getInt("errorcode");
			}

		} catch (JSONException e) {

			e.printStackTrace();
			reVal = 10000;
		}

		Message msg = handler.obtainMessage();
		msg.what = (reVal == 0 ? 20030
				: reVal);
		msg.arg1 = 1;
		// Autoboxed to Integer; it stays 0 for failed, error or malformed replies.
		msg.obj = user_result;
		handler.sendMessage(msg);
	}
}
