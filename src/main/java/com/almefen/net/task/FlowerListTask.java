/*
 * Loads one page of up to 100 `FlowerInfo` entries, chosen by `lastId`, and sends them to
 * `handler`. When `useCache` is true and a cached copy exists, `doInBackground` publishes it
 * first, and `onProgressUpdate` sends it as an early message with `arg1` 0. After the HTTP
 * request, `onPostExecute` parses the reply, stores the first page under the same cache key and
 * sends the final list with `arg1` 1. Both steps use 20106 as the success code.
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

import voice.entity.FlowerInfo;
import voice.global.AppLog;

public final class FlowerListTask extends AsyncTask {
	
	private Handler handler = null;
	
	private String weiboId = null;
	private String targetUid = null;
	/**
	 * Paging cursor sent as `id`; 0 means the first page, the only one that is cached.
	 */
	private long lastId = 0;
	
	private int pageSize = 100;
	
	private String url = null;
	private String cacheKey = null;
	
	private boolean useCache = true;
	
	
	public FlowerListTask(Handler handler, String weiboId, long lastId, boolean useCache) {
		this.handler = handler;
		this.weiboId = weiboId;
		// `getuid` always repeats `weiboid` here.
		this.targetUid = weiboId;
		this.lastId = lastId;
		
		this.pageSize = 100;
		this.useCache = useCache;
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		String url = ApiConfig.baseUrl + ApiConfig.flowerListUrl;
		url = ApiHelper.buildUrl(url, "?weiboid=" + weiboId + "&getuid=" + targetUid + "&id=" + lastId + "&num=" + pageSize);
		this.url = url;
		cacheKey = ApiHelper.toCacheKey(this.url);
		CacheManager cacheManager = CacheManager.getInstance();
		// `useCache` false skips only this read; `onPostExecute` still writes the first page.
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
		ArrayList<FlowerInfo> commentList = new ArrayList<FlowerInfo>();
		
		try {
			String value;			
			if (resultJson == null)
				value="00000:failed";
			else 
				value = resultJson.getString("errorcode");
			
			if ("00000:ok".equals(value)) {
				JSONArray resultArray = resultJson.getJSONArray("result");
				JSONObject resultItemJson = null;
				for (int i = 0, len = resultArray.length();i < len;i++) {
					resultItemJson = resultArray.getJSONObject(i);
					FlowerInfo  comment = new FlowerInfo(resultItemJson);
					commentList.add(comment);
					
					AppLog.debug("SongStudio", "FlowerInfoOfWork: " + comment.toString());
				}
				
				// With `lastId` 0 the cache entry is replaced even by an empty array, unlike the
				// id-list task, which skips empty results.
				if (this.lastId == 0) {
					CacheManager.getInstance().write(this.cacheKey, resultArray.toString());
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
		// On an error `what` carries the code, and `obj` is a list that may hold items parsed
		// before a failure.
		message.what = errorCode == 0 ? 20106 : errorCode;
		message.arg1 = 1;
		message.obj = commentList;
		handler.sendMessage(message);
	}
	
	@Override
	protected void onProgressUpdate(Object... values) {
		super.onProgressUpdate((String[])values);
		JSONObject resultItemJson = null;
		
		try {
			ArrayList<FlowerInfo> commentList = new ArrayList<FlowerInfo>();
			
			// Parses the bare array that `onPostExecute` cached; a malformed entry drops the whole
			// early message.
			JSONArray resultArray = new JSONArray(((String[])values)[0]);
			for (int i=0, len=resultArray.length();i<len;i++) {
				resultItemJson = resultArray.getJSONObject(i);
				FlowerInfo comment = new FlowerInfo(resultItemJson);
				commentList.add(comment);
				AppLog.debug("SongStudio", "FlowerInfoOfWork: " + comment.toString());
			}
			// An empty cached page sends no early message.
			if (resultArray.length() > 0) {
				Message message = handler.obtainMessage();
				message.what = 20106;
				message.arg1 = 0;
				message.obj = commentList;
				handler.sendMessage(message);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
