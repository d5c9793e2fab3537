/*
 * Loads the photo list of the user named by getuid, for a weiboId. onPostExecute runs on the UI
 * thread and turns each element of the reply's result array into a UserPhoto. Unless cancelled, it
 * sends one Message to the handler, with what set to 20100 on success or the error code, and the
 * list in obj.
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

/**
 * 获取美图列表
 */
public final class GetPhotoListTask extends AsyncTask<Object, Object, Object> {

	private Handler handler;
	private String weiboId;
	private String uid;

	public GetPhotoListTask(Handler handler, String weiboId, String uid) {
		super();
		this.handler = handler;
		this.weiboId = weiboId;
		this.uid = uid;
	}

	@Override
	protected Object doInBackground(Object... arg0) {

		final String weiboId = this.weiboId;
		final String uid = this.uid;

		final String reqUrl = ApiConfig.serverUrl + ApiConfig.photoListPath;
		final String paramString = "?weiboid=" + weiboId + "&getuid=" + uid;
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
		// Created before parsing so obj is never null; a reply whose errorcode is not "00000:ok"
		// sends it empty.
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
			// photoList is not cleared here. If element 3 of 5 fails, obj still carries the two
			// photos parsed before it, so only a what of 20100 marks the list as complete.
			ex.printStackTrace();
			exceptionCode = 10000;
		}

		Message msg = handler.obtainMessage();
		msg.what = exceptionCode == 0 ? 20100
				: exceptionCode;
		msg.arg1 = 1;
		msg.obj = photoList;

		handler.sendMessage(msg);
	}
}
