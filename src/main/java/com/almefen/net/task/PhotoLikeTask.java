/*
 * Sends a photo-like request for `photoId` on behalf of `weiboId` and reports the server's
 * `result` integer to `handler`. `doInBackground` runs the HTTP call, and `onPostExecute` parses
 * the reply and sends one message, with 20043 marking success.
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

public final class PhotoLikeTask extends AsyncTask {
	
	private Handler handler = null;
	
	private String weiboId = null;
	private String photoId = null;
	
	public PhotoLikeTask(Handler handler, String weiboId, String photoId){
		this.handler = handler;
		this.weiboId = weiboId;
		this.photoId = photoId;
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		String url = ApiConfig.baseUrl + ApiConfig.photoLikeUrl;
		url = ApiHelper.buildUrl(url, "?weiboid=" + weiboId + "&photoid=" + photoId);
		HttpRequest2 request = HttpRequest2.create(url);
		String result = request.execute();
		return result;
	}
	
	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		
		// A cancelled task sends no message.
		if (isCancelled()) return;
		
		int errorCode = 0;
		int suc = 0;
		String ok;
		JSONObject resultJson = ApiHelper.parseJson((String)result);
		try {
			if (resultJson == null)
				ok="00000:failed";
			else 
				ok = resultJson.getString("errorcode");
			if ("00000:ok".equals(ok)) {
				// Unlike the follow task, any integer `result`, including 0, still counts as
				// success; only a missing or non-numeric field fails.
				suc = resultJson.getInt("result");
			} else if ("00000:failed".equals(ok)) {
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
		message.what = errorCode == 0 ? 20043 : errorCode;
		message.arg1 = 1;
		// Boxed to an `Integer`; it is 0 whenever the reply was not ok.
		message.obj = suc;
		handler.sendMessage(message);
	}
}
