/*
 * Registers a device ID with the server for a weiboId. doInBackground sends a request built from
 * the two constructor values. onPostExecute runs on the UI thread and reads the reply's errorcode.
 * Unless the task was cancelled, it then sends one Message to the handler, with arg1 set to 1 and
 * obj fixed at Integer 0.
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
 * 用于向sever注册设备ID
 */
public final class BindDeviceTask extends AsyncTask<Object, Object, Object> {

	private Handler handler;
	private String weiboId;
	private String deviceId;

	public BindDeviceTask(Handler handler, String weiboId, String deviceId) {
		super();
		this.handler = handler;
		this.weiboId = weiboId;
		this.deviceId = deviceId;
	}

	@Override
	protected Object doInBackground(Object... arg0) {

		final String weiboId = this.weiboId;
		final String deviceId = this.deviceId;

		final String reqUrl = ApiConfig.serverUrl + ApiConfig.bindDevicePath;
		final String paramString = "?weiboid=" + weiboId + "&deviceid="
				+ deviceId;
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
		try {
			if (null == localJSONObject) {
				errorcode = "00000:failed";
			} else {
				errorcode = localJSONObject.getString("errorcode");
			}

			// A null parse result was given "00000:failed" above, so getInt only ever runs on a
			// real object. getInt reads the code as a number: "20301" gives 20301. A non-numeric
			// code throws and ends as 10000.
			if (!"00000:ok".equals(errorcode)) {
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
		msg.what = exceptionCode == 0 ? 20026
				: exceptionCode;
		msg.arg1 = 1;
		msg.obj = 0;

		handler.sendMessage(msg);
	}
}
