/*
 * Fetches relation data between `weiboId` and `targetUid` and posts it to `handler` as a
 * `RelationInfo`. `onPostExecute` also passes any `user_message` object in the reply to the shared
 * `NewMessageManager` singleton. That means a successful reply changes global message state as
 * well as producing the handler message, with 20005 marking success.
 */
package com.almefen.net.task;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.almefen.http.HttpRequest2;
import com.almefen.audio.NewMessageManager;
import com.almefen.net.ApiConfig;
import com.almefen.net.ApiHelper;

import org.json.JSONException;
import org.json.JSONObject;

import voice.entity.RelationInfo;

public final class UserInfoTask extends AsyncTask{

	private Handler handler = null;
	private String weiboId = null;
	private String targetUid = null;
	
	public UserInfoTask(Handler handler, String weiboId, String targetUid) {
		this.handler = handler;
		this.weiboId = weiboId;
		this.targetUid = targetUid;
	}

	@Override
	protected Object doInBackground(Object... params) {
		String url = ApiConfig.baseUrl + ApiConfig.userInfoUrl;
		url = ApiHelper.buildUrl(url, "?weiboid=" + weiboId + "&getuid=" + targetUid);
		HttpRequest2 request = HttpRequest2.create(url);
		String result = request.execute();
		return result;
	}
	
	@Override
    protected void onPostExecute(Object result) {
        super.onPostExecute((String)result);
		
		// A cancelled task sends neither the message nor the `user_message` merge.
		if (isCancelled()) return;
		
		int errorCode = 0;
		JSONObject resultJson = ApiHelper.parseJson((String)result);
		RelationInfo userInfo = null;
		
		try {
			String value;
			if (resultJson == null)
				value = "00000:failed";
			else
				value = resultJson.getString("errorcode");
			if ("00000:ok".equals(value)) {
				// A missing `result` object throws before the merge, so `userInfo` stays null and
				// the code becomes 10000.
				JSONObject resultItemJson = resultJson.getJSONObject("result");
				userInfo = new RelationInfo(resultItemJson);
				// `isNull` is true both for an absent key and for an explicit JSON null, so either
				// case skips the merge.
				if(!resultJson.isNull("user_message")) {
					JSONObject userMessageJson = resultJson.getJSONObject("user_message");
					NewMessageManager.getInstance().mergeFrom(userMessageJson);
				}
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
		message.what = errorCode == 0 ? 20005 : errorCode;
		message.arg1 = 1;
		// If user_message throws, userInfo is already set, but the reply is reported as 10000.
		message.obj = userInfo;
		handler.sendMessage(message);
	}
}
