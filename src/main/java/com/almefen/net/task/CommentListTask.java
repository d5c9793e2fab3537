/*
 * Loads one page of comments as `WorkComment` objects and sends them to `handler`. The page is
 * chosen by `lastId` and holds up to 20 items. When caching is on and a cached copy exists,
 * `doInBackground` publishes it first, and `onProgressUpdate` sends it with `arg1` 0. After the
 * HTTP request, `onPostExecute` parses the reply, stores the first page under the same cache key
 * and sends the final list with `arg1` 1. Both steps use 20103 as the success code.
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

import voice.entity.WorkComment;
import voice.global.AppLog;

public final class CommentListTask extends AsyncTask {
	
	private Handler handler = null;
	
	private String weiboId = null;
	private String targetUid = null;
	/**
	 * Paging cursor sent as the `id` parameter; 0 asks for the first page, and only that page is
	 * written to the cache.
	 */
	private long lastId = 0;
	
	private int pageSize = 20;
	
	private String url = null;
	private String cacheKey = null;
	
	private boolean useCache = true;
	
	
	public CommentListTask(Handler handler, String weiboId, long lastId) {
		this.handler = handler;
		this.weiboId = weiboId;
		// `getuid` is always the same value as `weiboid` for this task.
		this.targetUid = weiboId;
		this.lastId = lastId;
		
		this.pageSize = 20;
	}
	
	// The extra argument only selects this overload, which skips the cache.
	public CommentListTask(Handler handler, String weiboId, long lastId, byte noCache) {
		this.handler = handler;
		this.weiboId = weiboId;
		this.targetUid = weiboId;
		this.lastId = lastId;
		
		this.pageSize = 20;
		
		this.useCache = false;
	}	
	
	@Override
	protected Object doInBackground(Object... params) {
		String url = ApiConfig.baseUrl + ApiConfig.commentListUrl;
		url = ApiHelper.buildUrl(url, "?weiboid=" + weiboId + "&getuid=" + targetUid + "&id=" + lastId + "&num=" + pageSize);
		this.url = url;
		cacheKey = ApiHelper.toCacheKey(this.url);
		CacheManager cacheManager = CacheManager.getInstance();
		// The other constructor clears `useCache`, so it skips this read, but the write in
		// `onPostExecute` still happens.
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
		ArrayList<WorkComment> commentList = new ArrayList<WorkComment>();
		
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
					commentList.add(new WorkComment(resultItemJson));
				}
				
				// With `lastId` 0 the first page replaces the cache entry; a later page, such as
				// `lastId` 57, is sent but never cached.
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
		// On any error `what` holds the error code, and `obj` is still a list, possibly partly
		// filled.
		message.what = errorCode == 0 ? 20103 : errorCode;
		message.arg1 = 1;
		message.obj = commentList;
		handler.sendMessage(message);
	}
	
	@Override
	protected void onProgressUpdate(Object... values) {
		super.onProgressUpdate((String[])values);
		JSONObject resultItemJson = null;
		
		try {
			ArrayList<WorkComment> commentList = new ArrayList<WorkComment>();
			
			// The cached text is the bare result array written by `onPostExecute`, not the full
			// reply.
			JSONArray resultArray = new JSONArray(((String[])values)[0]);
			for (int i=0, len=resultArray.length();i<len;i++) {
				resultItemJson = resultArray.getJSONObject(i);
				WorkComment comment = new WorkComment(resultItemJson);
				commentList.add(comment);
				AppLog.debug("SongStudio", "CommentInfoOfWork: " + comment.toString());
			}
			// An empty cached page produces no early message.
			if (resultArray.length() > 0) {
				Message message = handler.obtainMessage();
				message.what = 20103;
				message.arg1 = 0;
				message.obj = commentList;
				handler.sendMessage(message);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
