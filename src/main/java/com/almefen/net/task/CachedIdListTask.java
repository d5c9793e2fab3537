/*
 * Fetches the list of ids for `weiboId` and `targetUid` in the background and reports it to
 * `handler`. `doInBackground` builds the request URL and its cache key. If a cached copy exists,
 * it hands that copy to `onProgressUpdate`, which sends an early message with `arg1` 0. It then
 * runs the HTTP request, and `onPostExecute` parses the reply, stores a non-empty result array
 * under the same key and sends the final message with `arg1` 1. Both messages carry an
 * `ArrayList<String>` built with `ApiHelper.parseId`.
 */
package com.almefen.net.task;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.almefen.http.HttpRequest2;
import com.almefen.net.ApiConfig;
import com.almefen.net.ApiHelper;
import com.almefen.net.CacheManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CachedIdListTask extends AsyncTask {

	private Handler handler = null;
	
	private String weiboId = null;
	private String targetUid = null;
	private String url = null;
	private String cacheKey = null;
	
	public CachedIdListTask(Handler handler, String weiboId, String targetUid) {
		this.handler = handler;
		
		this.weiboId = weiboId;
		this.targetUid = targetUid;
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		String url = ApiConfig.baseUrl + ApiConfig.cachedIdListUrl;
		url = ApiHelper.buildUrl(url, "?weiboid=" + weiboId + "&getuid=" + targetUid);
		this.url = url;
		// Kept in a field because `onPostExecute` later writes the fresh reply under this same
		// key.
		cacheKey = ApiHelper.toCacheKey(this.url);
		CacheManager cacheManager = CacheManager.getInstance();
		if (CacheManager.exists(cacheKey)) {
			String content = cacheManager.read(cacheKey);
			if (content != null) {
				// `onProgressUpdate` gets this cached copy before the network request starts, so
				// the handler can show old data first.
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
		
		// A cancelled task sends no final message at all.
		if (isCancelled()) return;
		
		int errorCode = 0;
		JSONObject resultJson = ApiHelper.parseJson((String)result);
		ArrayList<String> ids = new ArrayList<String>();
		try {
			String value;
			// A null parse result takes the same path as a server failure, so both end up as error
			// code 10000.
			if (resultJson == null)
				value = "00000:failed";
			else 
				value = resultJson.getString("errorcode");
			
			if ("00000:ok".equals(value)) {
				JSONArray resultArray = resultJson.getJSONArray("result");
				String id = null;
				for (int i=0, len=resultArray.length();i<len;i++) {
					id = resultArray.getString(i);
					ids.add(ApiHelper.parseId(id));
				}
				// An empty array is not written, so a list cached earlier survives an empty reply.
				if (resultArray.length() > 0) {
					CacheManager.getInstance().write(this.cacheKey, resultArray.toString());
				}
			} else if ("00000:failed".equals(value)) {
				errorCode = 10000;
			} else {
				// Any other errorcode is read again as a number; a non-numeric string makes
				// `getInt` throw, and the catch below turns it into 10000.
				errorCode = resultJson.getInt("errorcode");
			}
		} catch(JSONException e) {
			e.printStackTrace();
			errorCode = 10000;
		}
		
		Message message = handler.obtainMessage();
		// Success is sent as 20037, so the handler tells success from failure by `what` alone.
		message.what = errorCode == 0 ? 20037 : errorCode;
		message.arg1 = 1;
		message.obj = ids;
		handler.sendMessage(message);
	}
	
	@Override
	protected void onProgressUpdate(Object... values) {
		super.onProgressUpdate((String[])values);
		String id = null;
		try {
			ArrayList<String> ids = new ArrayList<String>();
			
			JSONArray resultArray = new JSONArray(((String [])values)[0]);
			for (int i=0, len=resultArray.length();i<len;i++) {
				id = resultArray.getString(i);
				ids.add(ApiHelper.parseId(id));
			}
			// A cached empty array sends nothing, and the handler waits for the final message.
			if (resultArray.length() > 0) {
				Message message = handler.obtainMessage();
				message.what = 20037;
				message.arg1 = 0;
				message.obj = ids;
				handler.sendMessage(message);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
