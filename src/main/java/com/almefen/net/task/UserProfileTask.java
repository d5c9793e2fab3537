/*
 * Loads a user's profile as a `KtvUser` and posts it to `handler`, optionally first from cache.
 * When `useCache` is true and a cached copy exists, `doInBackground` publishes it, and
 * `onProgressUpdate` sends it with `arg1` 0 if it has a positive `userId`. After the HTTP request,
 * `onPostExecute` parses the reply, caches the `result` object under the same key and sends the
 * final message with `arg1` 1. Both steps use 20036 as the success code.
 */
package com.almefen.net.task;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.almefen.http.HttpRequest2;
import com.almefen.net.ApiConfig;
import com.almefen.net.ApiHelper;
import com.almefen.net.CacheManager;

import org.json.JSONException;
import org.json.JSONObject;

import voice.entity.KtvUser;

public final class UserProfileTask extends AsyncTask{

	private Handler handler = null;
	private String weiboId = null;
	private String targetUid = null;
	
	private String url = null;
	private String cacheKey = null;
	
	private boolean useCache;

	public UserProfileTask(Handler handler, String weiboId, String targetUid, boolean useCache) {
		super();
		this.handler = handler;
		this.weiboId = weiboId;
		this.targetUid = targetUid;
		this.useCache = useCache;
	}

	@Override
	protected Object doInBackground(Object... params) {
		String url = ApiConfig.baseUrl + ApiConfig.userProfileUrl;
		url = ApiHelper.buildUrl(url, "?weiboid=" + weiboId + "&getuid=" + targetUid);
		this.url = url;
		// Stored so that `onPostExecute` writes the new profile under the same key that was read
		// here.
		cacheKey = ApiHelper.toCacheKey(this.url);
		CacheManager cacheManager = CacheManager.getInstance();
		// The cache is read only when useCache is true.
		if (useCache && CacheManager.exists(cacheKey)) {
			String content = cacheManager.read(cacheKey);
			if (content != null) {
				this.publishProgress(new String[]{content});
			}
		}
		HttpRequest2 request = HttpRequest2.create(url);
		String result = request.execute();
		return result;
	}
	
	@Override
    protected void onPostExecute(Object result) {
        super.onPostExecute((String)result);
		
		// A cancelled task sends no final message.
		if (isCancelled()) return;
		
		int errorCode = 0;
		JSONObject resultJson = ApiHelper.parseJson((String)result);
		KtvUser userInfo = null;
		
		try {
			String value;
			if (resultJson == null)
				value = "00000:failed";
			else
				value = resultJson.getString("errorcode");
			if ("00000:ok".equals(value)) {
				JSONObject resultItemJson = resultJson.getJSONObject("result");
				userInfo = new KtvUser(resultItemJson);
				// A profile whose `userId` is 0 or below is not cached and is reported as 10000,
				// yet `obj` still carries the parsed object.
				if (userInfo.userId > 0) {
					CacheManager.getInstance().write(this.cacheKey, resultItemJson.toString());
				} else {
					errorCode = 10000;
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
		message.what = errorCode == 0 ? 20036 : errorCode;
		message.arg1 = 1;
		message.obj = userInfo;
		handler.sendMessage(message);
	}
	
	@Override
	protected void onProgressUpdate(Object... values) {
		super.onProgressUpdate((String[])values);

		JSONObject resultItemJson = null;
		try {
			// The cache holds only the inner `result` object, not the whole reply, so it is parsed
			// straight into `KtvUser`.
			resultItemJson = new JSONObject(((String[])values)[0]);
			KtvUser userInfo = new KtvUser(resultItemJson);
			// The same positive-`userId` check as the final reply keeps an empty cached profile
			// from being shown.
			if(userInfo.userId > 0) {
				Message message = handler.obtainMessage();
				message.what = 20036;
				message.arg1 = 0;
				message.obj = userInfo;
				handler.sendMessage(message);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}		
	}
}
