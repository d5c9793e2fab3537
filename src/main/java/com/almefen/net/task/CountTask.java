/*
 * Asks the server for a count tied to `weiboId` and posts it to `handler`. No cache is used:
 * `doInBackground` runs one HTTP request, and `onPostExecute` reads `result.num` from the JSON
 * reply and sends it, with 20039 marking success.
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

public final class CountTask extends AsyncTask {

	private Handler handler = null;
	private String weiboId = null;
	
	public CountTask(Handler handler, String weiboId) {
		this.handler = handler;
		this.weiboId = weiboId;
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		String url = ApiConfig.baseUrl + ApiConfig.countUrl;
		url = ApiHelper.buildUrl(url, "?weiboid=" + weiboId);
		HttpRequest2 request = HttpRequest2.create(url);
		String result = request.execute();
		return result;
	}
	
	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute((String)result);
		
		// A cancelled task sends no message.
		if (isCancelled()) return;
		
		int errorCode = 0;
		int num = 0;
		JSONObject resultJson = ApiHelper.parseJson((String)result);
		JSONObject resultItemJson = null;
		String value;
		
		try {
			if (resultJson == null)
				value = "00000:failed";
			else 
				value = resultJson.getString("errorcode");
			if ("00000:ok".equals(value)) {
				resultItemJson = resultJson.getJSONObject("result");
				// A missing `result` object or `num` field throws and is reported as 10000, with
				// `num` left at 0.
				num = resultItemJson.getInt("num");
			} else if ("00000:failed".equals(value)) {
				errorCode = 10000;
			} else {
				// A non-numeric errorcode makes `getInt` throw, so it is reported as 10000.
				errorCode = resultJson.getInt("errorcode");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			errorCode = 10000;
		}
		
		Message message = handler.obtainMessage();
		// A JSONException is reported as 10000.
		message.what = errorCode == 0 ? 20039 : errorCode;
		message.arg1 = 1;
		// Boxed to an `Integer`; it stays 0 whenever the reply is not a success.
		message.obj = num;
		handler.sendMessage(message);
	}
}
