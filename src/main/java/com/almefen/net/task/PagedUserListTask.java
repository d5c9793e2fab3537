/*
 * Fetches one offset-based page of up to 20 `Singer` entries for `targetUid` from the user-list
 * endpoint and posts them to `handler`. It does the same work as `PagedListTask` with a different
 * URL: one HTTP request in `doInBackground`, then parsing and a single message in `onPostExecute`,
 * with 20041 marking success. Nothing is cached.
 */
package com.almefen.net.task;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.almefen.http.HttpRequest2;
import com.almefen.net.ApiConfig;
import com.almefen.net.ApiHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import voice.entity.Singer;

public final class PagedUserListTask extends AsyncTask {
	
	private Handler handler = null;
	private String weiboId = null;
	private String targetUid = null;
	
	/**
	 * Offset passed as `begin`; for example 20 with a page size of 20 asks for the second page.
	 */
	private int begin = 0;
	private int pageSize = 20;
	
	public PagedUserListTask(Handler handler, String weiboId, String targetUid, int begin) {
		this.handler = handler;
		
		this.weiboId = weiboId;
		this.targetUid = targetUid;
		
		this.begin = begin;
		this.pageSize = 20;
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		String url = ApiConfig.baseUrl + ApiConfig.userListUrl;
		url = ApiHelper.buildUrl(url, "?weiboid=" + weiboId + "&getuid=" + targetUid + "&begin=" + begin +"&num=" + pageSize);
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
		ArrayList<Singer> userList = new ArrayList<Singer>();
		try {
			String value;
			if (resultJson == null)
				value="00000:failed";
			else
				value = resultJson.getString("errorcode");
			if ("00000:ok".equals(value)) {
				JSONArray resultArray = resultJson.getJSONArray("result");
				JSONObject resultItemJson = null;
				// A JSONException on one item stops the loop, and the reply counts as failed.
				for (int i=0, len=resultArray.length();i<len;i++) {
					resultItemJson = resultArray.getJSONObject(i);
					userList.add(new Singer(resultItemJson));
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
		// Success maps to 20041; any other value in `what` is an error code from the server or
		// 10000.
		message.what = errorCode == 0 ? 20041 : errorCode;
		message.arg1 = 1;
		// obj is never null. A JSONException is reported as 10000.
		message.obj = userList;
		handler.sendMessage(message);
	}
}
