/*
 * Loads the photos attached to a work, by workId and weiboId. onPostExecute runs on the UI thread
 * and turns the reply's result array into UserPhoto objects, logging each one's id, type and url.
 * Unless cancelled, it sends one Message to the handler: what is 20096 on success or the error
 * code, and obj is the list.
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

import voice.entity.UserPhoto;
import voice.global.AppLog;

/**
 * 获取作品的美图
 */
public final class GetWorkPhotosTask extends AsyncTask<Object, Object, Object> {

	private Handler handler;
	private String weiboId;
	private long workId;

	public GetWorkPhotosTask(Handler handler, String weiboId, long workId) {
		super();
		this.handler = handler;
		this.weiboId = weiboId;
		this.workId = workId;
	}

	@Override
	protected Object doInBackground(Object... arg0) {

		final String weiboId = this.weiboId;
		final long workId = this.workId;

		final String reqUrl = ApiConfig.serverUrl + ApiConfig.workPhotosPath;
		final String paramString = "?weiboid=" + weiboId + "&workid=" + workId;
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
		// Never null in obj, and every failure path leaves it empty.
		ArrayList<UserPhoto> photoList = new ArrayList<UserPhoto>();
		try {
			if (null == localJSONObject) {
				errorcode = "00000:failed";
			} else {
				errorcode = localJSONObject.getString("errorcode");
			}

			if ("00000:ok".equals(errorcode)) {
				JSONArray array = localJSONObject.getJSONArray("result");
				int len = array.length();
				// A JSONException on one element stops the loop and the whole result counts as
				// failed.
				for (int i = 0; i < len; i++) {
					UserPhoto photo = new UserPhoto(array.getJSONObject(i));
					photoList.add(photo);
					AppLog.debug("SinaVoice", "photoid: " + photo.photoId + ", type: " + photo.type + ", url: " + photo.url);
				}
			} else {
				if ("00000:failed".equals(errorcode)) {
					exceptionCode = 10000;
				} else {
					// Reads the code as a number; a non-numeric code throws and becomes 10000.
					exceptionCode = localJSONObject.getInt("errorcode");
				}
			}
		} catch (JSONException ex) {
			ex.printStackTrace();
			exceptionCode = 10000;
			// Drops photos parsed before a bad element, so a 10000 failure never carries a partial
			// list. For example, 2 photos read out of 5 are discarded.
			photoList.clear();
		}

		Message msg = handler.obtainMessage();
		msg.what = exceptionCode == 0 ? 20096
				: exceptionCode;
		msg.arg1 = 1;
		msg.obj = photoList;

		handler.sendMessage(msg);
	}
}
