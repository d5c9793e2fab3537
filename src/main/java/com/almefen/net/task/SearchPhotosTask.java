/*
 * Searches the server by keyword for a weiboId, one page at a time. doInBackground URL-encodes the
 * keyword and sends begin and num as paging values. onPostExecute runs on the UI thread and turns
 * each result element into a KtvUser. Unless cancelled, it sends one Message to the handler, with
 * what set to 20072 on success or the error code, and the list in obj.
 */
package com.almefen.net.task;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.almefen.http.HttpRequest2;
import com.almefen.net.ApiConfig;
import com.almefen.net.ApiHelper;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import voice.entity.KtvUser;

/**
 * 按关键字搜索
 */
public final class SearchPhotosTask extends AsyncTask<Object, Object, Object> {

	private Handler handler;
	private String weiboId;
	private String keyword;
	/**
	 * Both defaults are overwritten by the constructor. beginIndex takes the caller's value and
	 * pageSize is always 20, so the 100 here never reaches a request.
	 */
	private int beginIndex = 1;
	private int pageSize = 100;

	public SearchPhotosTask(Handler handler, String weiboId, String keyword,
			int beginIndex) {
		super();
		this.handler = handler;
		this.weiboId = weiboId;
		this.keyword = keyword;
		this.beginIndex = beginIndex;
		this.pageSize = 20;
	}

	@Override
	protected Object doInBackground(Object... arg0) {

		final String weiboId = this.weiboId;
		final String keyword = this.keyword;
		final int beginIndex = this.beginIndex;
		final int pageSize = this.pageSize;
		// The one-argument encode uses the platform default charset and turns spaces into '+', so
		// "red rose" is sent as "red+rose".
		final String newParam = URLEncoder.encode(keyword);

		final String reqUrl = ApiConfig.serverUrl + ApiConfig.searchPath;
		// With beginIndex 21 the query ends in "&begin=21&num=20". weiboId is appended as given.
		final String paramString = "?weiboid=" + weiboId + "&keyword="
				+ newParam + "&begin=" + beginIndex + "&num=" + pageSize;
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
		ArrayList<KtvUser> items = new ArrayList<KtvUser>();
		try {
			if (null == localJSONObject) {
				errorcode = "00000:failed";
			} else {
				errorcode = localJSONObject.getString("errorcode");
			}

			if ("00000:ok".equals(errorcode)) {
				JSONArray array = localJSONObject.getJSONArray("result");
				int len = array.length();
				// A JSONException on one element stops the loop and the reply is treated as
				// failed.
				for (int i = 0; i < len; i++) {
					JSONObject itemObject = array.getJSONObject(i);
					KtvUser info = new KtvUser(itemObject);
					items.add(info);
				}
			} else {
				if ("00000:failed".equals(errorcode)) {
					exceptionCode = 10000;
				} else {
					exceptionCode = localJSONObject.getInt("errorcode");
				}
			}
		} catch (JSONException ex) {
			ex.printStackTrace();
			items.clear();
			exceptionCode = 10000;
		}

		Message msg = handler.obtainMessage();
		msg.what = exceptionCode == 0 ? 20072
				: exceptionCode;
		msg.arg1 = 1;
		msg.obj = items;

		handler.sendMessage(msg);
	}
}
