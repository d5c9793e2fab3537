/*
 * Fetches the activity info of user weiboId off the UI thread and reports it to the handler.
 * doInBackground returns the raw reply string; onPostExecute, run on the UI thread, parses it,
 * maps the errorcode field to a result code and sends one message unless the task was cancelled.
 */
package com.almefen.net.startup;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.almefen.http.HttpRequest2;
import com.almefen.net.ApiConfig;
import com.almefen.net.ApiHelper;

import org.json.JSONException;
import org.json.JSONObject;

import voice.entity.ActivityInfo;

public final class UserInfoLoadTask extends AsyncTask<Object, Integer, Object> {

	private Handler handler;
	private String weiboId;

	public UserInfoLoadTask(Handler handler, String weiboId) {
		this.handler = handler;
		this.weiboId = weiboId;
	}

	@Override
	protected Object doInBackground(Object... params) {
		String weiBoId = weiboId;
		HttpRequest2 url = HttpRequest2.create(ApiHelper.buildUrl(ApiConfig.SERVER_URL + ApiConfig.USER_ACTIVITY_INFO_PATH,
				"?weiboid=" + weiBoId));
		return url.execute();
	}

	@Override
	protected void onPostExecute(Object result) {
		String str = (String) result;

		super.onPostExecute(str);
		if (!isCancelled()) {
			JSONObject jsonObject = ApiHelper.parseJson(str);
			// 0 means success; it becomes 10000 for a failed or unparsable reply, or the numeric
			// errorcode otherwise.
			int reVal = 0;
			ActivityInfo info = null;

			try {
				String status = jsonObject == null ? "00000:failed" : jsonObject
						.getString("errorcode");
				if ("00000:ok".equals(status)) {
					JSONObject result_object = jsonObject.getJSONObject("result");
					info = new ActivityInfo(result_object);
					reVal = 0;

				} else if ("00000:failed".equals(status)) {
					reVal = 10000;
				} else {
					// Any other status is read as a number, so an errorcode of "30001" yields what
					// 30001; a non-numeric one throws and ends as 10000.
					reVal = jsonObject.getInt("errorcode");
				}
			} catch (JSONException e) {

				e.printStackTrace();
				reVal = 10000;
			}

			Message msg = handler.obtainMessage();
			// Success is 20101 with the ActivityInfo in obj. A JSONException is sent as 10000.
			msg.what = reVal == 0 ? 20101
					: reVal;
			msg.arg1 = 1;
			msg.obj = info;

			handler.sendMessage(msg);
		}

	}
}
