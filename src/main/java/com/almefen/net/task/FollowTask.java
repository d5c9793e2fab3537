/*
 * Sends a request for `weiboId` to follow `followUid` and reports the outcome to `handler`.
 * `doInBackground` runs the HTTP call, and `onPostExecute` checks the JSON reply and sends only a
 * `what` code, 20042 on success, with no data object.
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

public final class FollowTask extends AsyncTask {

	private Handler handler = null;
	
	private String weiboId = null;
	private String followUid = null;
	
	public FollowTask(Handler handler, String weiboId, String followUid) {
		this.handler = handler;
		this.weiboId = weiboId;
		this.followUid = followUid;
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		String url = ApiConfig.baseUrl + ApiConfig.followUrl;
		url = ApiHelper.buildUrl(url, "?weiboid=" + weiboId + "&followuid=" + followUid);
		HttpRequest2 request2 = HttpRequest2.create(url);
		String result = request2.execute();
		return result;
	}
	
	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute((String)result);
		
		// A cancelled task sends no message.
		if (isCancelled()) return;
		
		int errorCode = 0;
		JSONObject resultJson = ApiHelper.parseJson((String)result);
		String ok ; 
		try {
			if (resultJson == null)
				ok="00000:failed";
			else 
				ok = resultJson.getString("errorcode");
				if ("00000:ok".equals(ok)) {
					// An ok reply still counts as failure unless `result` is positive; for example
					// 1 gives 20042, and 0 gives 10000.
					if (resultJson.getInt("result") <= 0)
						errorCode = 10000;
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
		message.what = errorCode == 0 ? 20042 : errorCode;
		message.arg1 = 1;
		// `obj` is left unset, so the handler must rely on `what` alone.
		handler.sendMessage(message);
	}
}
